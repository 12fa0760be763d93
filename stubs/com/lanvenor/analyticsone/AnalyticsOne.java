// Stand-in for the maker's "analyticsone" analytics library, which is not served and not in the
// tree: it records each captured event through the app's Umeng wrapper. Only the members the built
// code calls are here.
package com.lanvenor.analyticsone;

import android.app.Activity;
import android.content.Context;

import com.zenvivel.umlibrary.UmengAnalytics;

import java.util.Map;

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

    /** An event with the two numbers the maker's analytics keeps beside it; recorded as the event. */
    public void capture(String event, int type, int count) {
        capture(event);
    }

    public void capture(String event, Map<String, String> values) {
        UmengAnalytics.INSTANCE.onEventWithMap(this.context, event, values);
    }

    public void pageResume(Activity activity, String page) {
        UmengAnalytics.INSTANCE.onPageResume(activity, page);
    }

    public void pagePause(Activity activity, String page) {
        UmengAnalytics.INSTANCE.onPagePause(activity, page);
    }

    public void sessionResume(Context context) {
        UmengAnalytics.INSTANCE.onActivityResume(context);
    }

    public void sessionPause(Context context) {
        UmengAnalytics.INSTANCE.onActivityPause(context);
    }
}
