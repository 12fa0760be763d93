// Stand-in for the com.cmic.sso sign-in SDK (not served), which is not rebuilt: its stored
// values, in one SharedPreferences file.
package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cmic_sso", Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key, long fallback) {
        return prefs(context).getLong(key, fallback);
    }

    public static boolean getBoolean(Context context, String key, boolean fallback) {
        return prefs(context).getBoolean(key, fallback);
    }

    public static String getString(Context context, String key, String fallback) {
        return prefs(context).getString(key, fallback);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
