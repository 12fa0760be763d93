package com.b.c;

import android.util.Log;

/**
 * The base library's log, under the tag its start was given.
 */
public class a_2 {
    public static String tag = "App";

    public static void a(String msg) {
        Log.d(tag, msg);
    }

    public static void a(String msg, Throwable error) {
        Log.e(tag, msg, error);
    }

    public static void c(String msg) {
        Log.i(tag, msg);
    }
}
