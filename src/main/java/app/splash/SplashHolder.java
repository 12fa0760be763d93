package app.splash;

import android.content.Context;
import android.view.ViewGroup;

import stats.StatsTracker;

/**
 * Mutable state for one splash ad. Only the context is set here. Every other field starts as null
 * or false.
 */
public class SplashHolder {
    public boolean loaded;
    public String adId;
    public String imageUrl;
    public String targetUrl;
    public ViewGroup container;
    public Context context;
    public StatsTracker statsTracker;
    public boolean skipped;

    public SplashHolder(Context ctx) {
        this.context = ctx;
    }
}
