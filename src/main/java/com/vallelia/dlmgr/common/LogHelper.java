package com.vallelia.dlmgr.common;

import android.util.Log;

/**
 * The download manager's log lines.
 */
public class LogHelper {
    private static final String TAG = "DlMgr";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + " " + msg);
    }
}
