// Stand-in for the GDT (Tencent ads) SDK, which is not served: a splash ad. There is no ad server
// here, so fetching answers "no ad" through the listener, on the main thread as the SDK does.
// Both SDK generations' constructors are offered (the older one takes the app id and a skip view).
package com.qq.e.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

public class SplashAD {

    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public SplashAD(Activity activity, View skipView, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this(activity, posId, listener, fetchDelay);
    }

    /** Asked only before an app ad's download, which never comes without an ad. */
    public void setDownloadConfirmListener(DownloadConfirmListener confirmListener) {
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(AdError.noAd()));
    }
}
