// Stand-in for the GDT (Tencent ads) SDK, which is not served: one self-rendered native ad. The
// stand-in loads no ad, so it makes none.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {

    int getProgress();

    double getAppPrice();

    int getAppScore();

    long getDownloadCount();

    int getAppStatus();

    boolean isAppAd();

    String getTitle();

    String getDesc();

    String getImgUrl();

    String getIconUrl();
}
