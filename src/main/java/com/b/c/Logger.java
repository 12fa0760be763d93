package com.b.c;

import android.util.Log;

/**
 * The base library's log, under the tag its start was given.
 */
public class Logger {
    public static String tag = "App";

    public static void debug(String msg) {
        Log.d(tag, msg);
    }

    public static void error(String msg, Throwable error) {
        Log.e(tag, msg, error);
    }

    public static void info(String msg) {
        Log.i(tag, msg);
    }
}
