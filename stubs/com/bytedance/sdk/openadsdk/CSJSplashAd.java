// Stand-in for the ByteDance ad SDK (not served): a loaded splash ad. No load succeeds here, so
// nothing implements it.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

public interface CSJSplashAd {

    void setSplashAdListener(SplashAdListener listener);

    void setSplashClickEyeListener(SplashClickEyeListener listener);

    View getSplashView();

    void showSplashView(ViewGroup container);

    /** Width and height of the small click-eye window, in dp; null when the ad gives none. */
    int[] getSplashClickEyeSizeToDp();

    void showSplashClickEyeView(ViewGroup container);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }
}
