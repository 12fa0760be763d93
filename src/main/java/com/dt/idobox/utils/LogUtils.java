package com.dt.idobox.utils;

import android.util.Log;

/** The download manager's log lines. */
public class LogUtils {
    private static final String TAG = "IBoxDownload";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    public static void e(String msg, Throwable error) {
        Log.e(TAG, msg, error);
    }
}
