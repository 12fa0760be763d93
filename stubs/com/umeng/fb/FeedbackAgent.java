/*
 * Stand-in for Umeng's feedback SDK (not served; the feedback service is not rebuilt): its
 * feedback screen is not there, so opening it only says so in the device log.
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        Log.i("FeedbackAgent", "no feedback service for " + context.getPackageName());
    }
}
