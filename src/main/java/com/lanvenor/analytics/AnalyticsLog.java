package com.lanvenor.analytics;

import android.content.Context;
import android.util.Log;

/**
 * The analytics library's log: debug() for what it does, error() for what goes wrong.
 */
public class AnalyticsLog {

    public static void debug(Context context, String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(Context context, String tag, String message) {
        Log.e(tag, message);
    }
}
