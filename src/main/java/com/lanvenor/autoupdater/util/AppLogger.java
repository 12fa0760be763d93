package com.lanvenor.autoupdater.util;

import android.util.Log;

/**
 * The update library's log.
 */
public class AppLogger {

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
