/*
 * Mutable holder for one splash ad's state: whether it loaded or was skipped, its ids and URLs,
 * its container and a StatsTracker. Only the context is set by the constructor; other fields stay
 * null or false until assigned, and the getters return the raw fields.
 */
package app.splash;

import android.content.Context;
import android.view.ViewGroup;

import stats.StatsTracker;

public class SplashHolder {
    public boolean loaded;
    public String adId;
    public String imageUrl;
    public String targetUrl;
    public ViewGroup container;
    public Context context;
    public StatsTracker statsTracker;
    public boolean skipped;
    public String bdRequestUrl;
    public String bdAdId;
    public String ksNativePosID;

    public SplashHolder(Context ctx) {
        this.context = ctx;
    }

    public String getAdId() {
        return adId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getBdRequestUrl() {
        return bdRequestUrl;
    }

    public String getBdAdId() {
        return bdAdId;
    }
}
