// Stand-in for the DU ad SDK, which is not served: one native ad placement. There is no ad server
// here, so loading answers "no fill" through the listener, on the main thread, and the ad never
// holds content: it is not loaded, its texts and images are null and its rating is 0.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class DuNativeAd {

    private DuAdListener listener;

    public DuNativeAd(Context context, int pid) {
    }

    public DuNativeAd(Context context, int pid, int cacheSize) {
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, new AdError(1001, "no fill"));
            }
        });
    }

    /** Fills the ad cache in advance; with no ad server nothing comes into it. */
    public void fill() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void registerViewForInteraction(View container) {
    }

    public void registerViewForInteraction(View container, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public void destroy() {
        listener = null;
    }

    public void clearCache() {
    }

    public String getTitle() {
        return null;
    }

    public String getShortDesc() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public float getRatings() {
        return 0;
    }

    public String getCallToAction() {
        return null;
    }
}
