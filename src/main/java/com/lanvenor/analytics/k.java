package com.lanvenor.analytics;

import android.content.Context;
import android.util.Log;

/**
 * The analytics library's log: a() for what it does, b() for what goes wrong.
 */
public class k {

    public static void a(Context context, String tag, String message) {
        Log.d(tag, message);
    }

    public static void b(Context context, String tag, String message) {
        Log.e(tag, message);
    }
}
