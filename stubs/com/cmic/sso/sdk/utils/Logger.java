// Stand-in for the com.cmic.sso sign-in SDK (not served), which is not rebuilt: its log, the
// device log.
package com.cmic.sso.sdk.utils;

import android.util.Log;

public final class Logger {
    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        logDebug(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }
}
