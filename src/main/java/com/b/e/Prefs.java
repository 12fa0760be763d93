package com.b.e;

import android.content.Context;
import android.content.SharedPreferences;

import com.b.i.AppContext;

/**
 * The base library's stored settings.
 */
public class Prefs {

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("com.b", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
