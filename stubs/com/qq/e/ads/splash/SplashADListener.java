// Stand-in for the GDT (Tencent ads) SDK, which is not served: the splash ad's listener.
// onADLoaded came with the newer SDK; the older callers do not implement it.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {

    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    default void onADLoaded(long expireTimestamp) {
    }
}
