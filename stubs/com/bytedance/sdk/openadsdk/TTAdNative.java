// Stand-in for the ByteDance ad SDK (not served): the ad loader. There is no ad server, so each
// load answers "no ad" (code 20001) through its listener, on the main thread as the SDK does.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public final class TTAdNative {

    public static final int NO_AD = 20001;
    public static final String NO_AD_MSG = "no ad";

    TTAdNative() {
    }

    private static void answer(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        answer(() -> listener.onSplashLoadFail(new CSJAdError(NO_AD, NO_AD_MSG)));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
