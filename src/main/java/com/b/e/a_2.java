package com.b.e;

import android.content.Context;
import android.content.SharedPreferences;

import com.b.i.AppContext;

/**
 * The base library's stored settings.
 */
public class a_2 {

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("com.b", Context.MODE_PRIVATE);
    }

    public static String a(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void b(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void b(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
