// Stand-in for the GDT (Tencent ads) SDK, which is not served: a reward video. There is no ad
// server here, so loading answers "no ad" through the listener's onError, on the main thread,
// and there is never a video to show.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(AdError.noAd()));
    }

    public void showAD() {
    }
}
