package com.lanvenor.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * The analytics event tracker's flushes, which AlarmReceiver triggers. The data waiting to go out
 * lies in files/analytics-logs, one archive per slot and period, named "...<slot>.gz": ".p0" to
 * ".p2" for the variable data of each priority, ".fixed", ".policy" and ".alive" for the others.
 * A flush hands over the archives of its slot and removes them. No collector server is named in
 * this tree, so the hand-over is only logged.
 */
public class EventTracker {
    private static EventTracker instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private EventTracker(Context context) {
        this.context = context;
    }

    public static synchronized EventTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EventTracker(context.getApplicationContext());
        }
        return instance;
    }

    /** Flushes the fixed data after delay ms. */
    public void flushFixed(long delay) {
        flush("fixed", delay);
    }

    /** Flushes the policy data after delay ms. */
    public void flushPolicy(long delay) {
        flush("policy", delay);
    }

    /** Flushes the alive signal now. */
    public void flushAlive() {
        flush("alive", 0L);
    }

    /** Flushes the variable data of the given priority after delay ms. */
    public void flushVariable(int priority, long delay) {
        flush("p" + priority, delay);
    }

    private void flush(final String slot, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                File[] files = new File(context.getFilesDir(), "analytics-logs").listFiles();
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    if (file.getName().endsWith("." + slot + ".gz")) {
                        AnalyticsLog.debug(context, "DotAnalytics.Flush", "Handing over " + file.getName());
                        file.delete();
                    }
                }
            }
        }, delay);
    }
}
