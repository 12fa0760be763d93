// Stand-in for the maker's "analyticsone" analytics library, which is not served and not in the
// tree: it records each captured event through the app's Umeng wrapper. Only the members the built
// code calls are here.
package com.lanvenor.analyticsone;

import android.content.Context;

import com.zenvivel.umlibrary.UmengAnalytics;

/**
 * One instance per process, holding the application context.
 */
public class AnalyticsOne {
    private static AnalyticsOne instance;
    private final Context context;

    private AnalyticsOne(Context context) {
        this.context = context;
    }

    public static synchronized AnalyticsOne getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsOne(context.getApplicationContext());
        }
        return instance;
    }

    public void capture(String event) {
        UmengAnalytics.INSTANCE.onEvent(this.context, event);
    }
}
