// Stand-in for the GDT (Tencent ads) SDK, which is not served: the older native ad loader. There
// is no ad server here, so loading answers "no ad" through the listener, on the main thread.
// Its listener came in two generations, with int error codes and with AdError; it offers both,
// and the AdError form hands its code on to the int form.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeAD {

    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(AdError.noAd()));
    }

    public interface NativeAdListener {

        void onADLoaded(List<NativeADDataRef> ads);

        void onADStatusChanged(NativeADDataRef ad);

        default void onNoAD(int errorCode) {
        }

        default void onNoAD(AdError error) {
            onNoAD(error.getErrorCode());
        }

        default void onADError(NativeADDataRef ad, int errorCode) {
        }

        default void onADError(NativeADDataRef ad, AdError error) {
            onADError(ad, error.getErrorCode());
        }
    }
}
