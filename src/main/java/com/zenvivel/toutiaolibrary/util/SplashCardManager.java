package com.zenvivel.toutiaolibrary.util;

import android.view.View;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Process-wide holder of the last splash ad and its view for the splash card that may follow the
 * splash, with the callback told when the card starts and closes.
 */
public class SplashCardManager {

    private static final SplashCardManager INSTANCE = new SplashCardManager();
    private CSJSplashAd mSplashAd;
    private View mSplashView;
    private SplashCardManagerCallback mCallback;

    private SplashCardManager() {
    }

    public static SplashCardManager getInstance() {
        return INSTANCE;
    }

    public void setCSJSplashInfo(CSJSplashAd ad, View splashView) {
        mSplashAd = ad;
        mSplashView = splashView;
    }

    public void init(SplashCardManagerCallback callback) {
        mCallback = callback;
    }

    public interface SplashCardManagerCallback {
        void onStart();

        void onClose();
    }
}
