/*
 * Public entry point of the analytics library. getInstance keeps one instance per application
 * context, and each instance wires an EventTracker, the object held in mActivityManager and the
 * object held in mSessionManager at construction. Event, error and timing calls throw
 * IllegalArgumentException on a null name and hand off to mEventTracker. Activity calls go to
 * mActivityManager, session calls to mSessionManager, and registerJSInterface attaches a WebView
 * through l.
 */
package com.lanvenor.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DotAnalytics {
    private static final String LOGTAG = "DotAnalytics.Api";
    /**
     * Keyed by application context and never emptied, so each app keeps one instance for as long
     * as the class stays loaded.
     */
    private static final Map<Context, DotAnalytics> sInstances = new HashMap<>();
    private final Context mContext;
    final EventTracker mEventTracker;
    private final a_2 mActivityManager;
    private final o mSessionManager;

    /**
     * Package-private; outside callers go through getInstance. mEventTracker is built before
     * mActivityManager because a_2.a receives it.
     */
    DotAnalytics(Context context) {
        this.mContext = context;
        c_2.a().a(context);
        this.mEventTracker = EventTracker.getInstance(context);
        this.mActivityManager = a_2.a(this.mContext, this.mEventTracker);
        this.mSessionManager = o.a(this.mContext, new d(this, context));
    }

    public void userLogin() {
    }

    public void userLogout() {
    }

    /**
     * Unlike the other methods, a null context is logged and answered with null instead of an
     * exception. Any Activity or Service of the same app maps to the same instance, because the
     * lookup uses getApplicationContext.
     */
    public static synchronized DotAnalytics getInstance(Context context) {
        if (context == null) {
            Log.e(LOGTAG, "DotAnalytics.getInstance got a null context object!");
            return null;
        }
        synchronized (sInstances) {
            Context applicationContext = context.getApplicationContext();
            DotAnalytics dotAnalytics = sInstances.get(applicationContext);
            if (dotAnalytics == null) {
                dotAnalytics = new DotAnalytics(applicationContext);
                sInstances.put(applicationContext, dotAnalytics);
            }
            return dotAnalytics;
        }
    }

    public String getAppId() {
        return this.mEventTracker.a();
    }

    public String getDeviceId() {
        return this.mEventTracker.b();
    }

    public JSONObject getDeftIdList() {
        return this.mEventTracker.c();
    }

    /**
     * Tracks the event only when the value stored for eventName differs from
     * com.lanvenor.analytics.utils.a_2.d(), and stores that value first. If the stored value is 0
     * and d() returns 5, the event is tracked once, and further calls are skipped while d() still
     * returns 5.
     */
    public void trackUV(String eventName) {
        if (getUVDay(eventName) != com.lanvenor.analytics.utils.a_2.d()) {
            putUVDay(eventName);
            trackEvent(eventName);
        }
    }

    private int getUVDay(String eventName) {
        // 0 is passed as the fallback for a name not yet stored.
        return com.lanvenor.analytics.utils.c_2.a(w.a(this.mContext, "UVDay"), eventName, 0);
    }

    private void putUVDay(String eventName) {
        JSONObject uvDays = w.a(this.mContext, "UVDay");
        // Reads the whole "UVDay" object, sets this name in it, and writes the object back under
        // the same key.
        w.a(this.mContext, "UVDay", com.lanvenor.analytics.utils.c_2.a(uvDays, eventName, Integer.valueOf(com.lanvenor.analytics.utils.a_2.d())));
    }

    public void timeEvent(String eventName) {
        if (eventName == null) {
            throw new IllegalArgumentException("eventName must not be null.");
        }
        this.mEventTracker.a(eventName);
    }

    public void trackEvent(String eventName) {
        if (eventName == null) {
            throw new IllegalArgumentException("eventName must not be null.");
        }
        // The literal 2 selects the trackEvent(String, int) overload, so it reaches
        // mEventTracker.b as the event value, not as a level.
        trackEvent(eventName, 2);
    }

    public void trackEvent(String eventName, String eventProperty) {
        if (eventName == null) {
            throw new IllegalArgumentException("eventName must not be null.");
        }
        this.mEventTracker.a(eventName, eventProperty, 2);
    }

    public void trackEvent(String eventName, JSONObject eventProperty) {
        if (eventName == null) {
            throw new IllegalArgumentException("eventName must not be null.");
        }
        this.mEventTracker.a(eventName, eventProperty, 2);
    }

    public void trackEvent(String eventName, Map<String, Object> eventProperty) {
        if (eventName == null) {
            throw new IllegalArgumentException("eventName must not be null.");
        }
        this.mEventTracker.a(eventName, eventProperty, 2);
    }

    /**
     * This int overload alone goes to mEventTracker.b, carrying eventValue rather than a level.
     */
    public void trackEvent(String eventName, int eventValue) {
        if (eventName == null) {
            throw new IllegalArgumentException("eventName must not be null.");
        }
        this.mEventTracker.b(eventName, eventValue);
    }

    public void trackEvent(String eventName, String eventProperty, int level) {
        if (eventName == null) {
            throw new IllegalArgumentException("eventName must not be null.");
        }
        this.mEventTracker.a(eventName, eventProperty, level);
    }

    public void trackEvent(String eventName, JSONObject eventProperty, int level) {
        if (eventName == null) {
            throw new IllegalArgumentException("eventName must not be null.");
        }
        this.mEventTracker.a(eventName, eventProperty, level);
    }

    public void trackEvent(String eventName, Map<String, Object> eventProperty, int level) {
        if (eventName == null) {
            throw new IllegalArgumentException("eventName must not be null.");
        }
        this.mEventTracker.a(eventName, eventProperty, level);
    }

    public void trackError(String errorName) {
        if (errorName == null) {
            throw new IllegalArgumentException("errorName must not be null.");
        }
        // A missing stack text or exception is passed as null, and the level defaults to 2 in each
        // overload without one.
        this.mEventTracker.a(errorName, null, null, 2);
    }

    public void trackError(String errorName, String errorStack) {
        if (errorName == null) {
            throw new IllegalArgumentException("errorName must not be null.");
        }
        this.mEventTracker.a(errorName, errorStack, null, 2);
    }

    public void trackError(String errorName, Exception exception) {
        if (errorName == null) {
            throw new IllegalArgumentException("errorName must not be null.");
        }
        this.mEventTracker.a(errorName, null, exception, 2);
    }

    public void trackError(String errorName, String errorStack, Exception exception) {
        if (errorName == null) {
            throw new IllegalArgumentException("errorName must not be null.");
        }
        this.mEventTracker.a(errorName, errorStack, exception, 2);
    }

    public void trackError(String errorName, String errorStack, Exception exception, int level) {
        if (errorName == null) {
            throw new IllegalArgumentException("errorName must not be null.");
        }
        this.mEventTracker.a(errorName, errorStack, exception, level);
    }

    /**
     * Calls without a pageId and calls with one reach different overloads of mActivityManager's a
     * (resume) and b (pause).
     */
    public void activityResume(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity must not be null.");
        }
        this.mActivityManager.a(activity);
    }

    public void activityPause(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity must not be null.");
        }
        this.mActivityManager.b(activity);
    }

    public void activityResume(Activity activity, String pageId) {
        if (activity == null) {
            throw new IllegalArgumentException("activity must not be null.");
        }
        this.mActivityManager.a(activity, pageId);
    }

    public void activityPause(Activity activity, String pageId) {
        if (activity == null) {
            throw new IllegalArgumentException("activity must not be null.");
        }
        this.mActivityManager.b(activity, pageId);
    }

    public void sessionStart() {
        this.mSessionManager.a();
    }

    public void sessionEnd() {
        this.mSessionManager.b();
    }

    public void registerJSInterface(WebView webView) {
        if (webView == null) {
            throw new IllegalArgumentException("webview must not be null.");
        }
        // The one-argument form passes null as the WebChromeClient; a fresh l is created for each
        // registration.
        new l().a(this, webView, null);
    }

    public void registerJSInterface(WebView webView, WebChromeClient chromeClient) {
        if (webView == null) {
            throw new IllegalArgumentException("webview must not be null.");
        }
        new l().a(this, webView, chromeClient);
    }

    public void showToast(String value) {
        Log.d("TAG", "Js Invoker Native Debug Function");
        // Duration 1 is Toast.LENGTH_LONG, and the toast uses the application context stored in
        // mContext.
        Toast.makeText(this.mContext, value, 1).show();
    }
}
