/*
 * Runs on the screen shown after the splash to finish the click-eye flow. If the shared manager
 * was flagged as supporting it and still holds the ad, the stored splash view is animated into the
 * container and the ad then shows its own click-eye view there. When that view closes, the small
 * container is hidden and removed, and the manager's references are cleared.
 */
package com.zenvivel.toutiaolibrary.util;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class SplashClickEyeUtils {

    public static void showSplashClickEyeData(final ViewGroup splashViewContainer) {
        final SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
        // Without support, the stored ad and view references are dropped so they are not kept.
        if (!splashClickEyeManager.isSupportSplashClickEye()) {
            splashClickEyeManager.clearCSJSplashStaticData();
            return;
        }

        CSJSplashAd splashAd = splashClickEyeManager.getCSJSplashAd();
        if (splashAd == null) {
            return;
        }
        final View view = splashClickEyeManager.startSplashClickEyeAnimationInTwoActivity(splashViewContainer, new SplashClickEyeManager.AnimationCallBack() {
            @Override
            public void animationStart(int animationTime) {


            }

            @Override
            public void animationEnd() {
                // The SDK view is shown only after the shrink animation finishes, and the stored
                // references are cleared at that point.
                splashAd.showSplashClickEyeView(splashViewContainer);

                splashClickEyeManager.clearCSJSplashStaticData();
            }
        });

        // A null view means no animation started, so no close listener is set. When set, this
        // listener replaces the one registered in TT_Splash.
        if (view != null) {
            splashAd.setSplashClickEyeListener(new CSJSplashAd.SplashClickEyeListener() {
                @Override
                public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {

                }

                @Override
                public void onSplashClickEyeClick() {

                }

                @Override
                public void onSplashClickEyeClose() {
                    view.setVisibility(View.GONE);
                    UIUtils.removeFromParent(view);
                    SplashClickEyeManager.getInstance().clearCSJSplashStaticData();
                }
            });
        }

    }
}
