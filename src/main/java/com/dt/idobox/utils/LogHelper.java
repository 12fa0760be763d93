package com.dt.idobox.utils;

import android.util.Log;

/** The box's log lines, each under its caller's tag. */
public class LogHelper {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
