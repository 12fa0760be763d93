/*
 * Adapter around one stored object that implements four unrelated callback interfaces. Each
 * callback casts the stored object to the type its method needs and forwards its arguments to a
 * static handler. Only the callback that matches the stored object's actual class can be used; the
 * others throw ClassCastException.
 */
package androidx.activity.result;

import callbacks.ActivityResultHost;

import android.app.Activity;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import api.txSplash.Splash_API_TX;
import api.txSplash.TX_Splash;

import com.zenvivel.umlibrary.UMPostUtils;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public final class a_2 implements ActivityResultCallback, Interpolator, DownloadConfirmListener, OnGetOaidListener {
    public final Object a;

    public a_2(Object delegate) {
        this.a = delegate;
    }

    /**
     * The stored object must be a String here; it is passed first, with input unchanged.
     */
    @Override
    public float getInterpolation(float input) {
        return Transition.f((String) a, input);
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResultCallerKt.a((ActivityResultHost) a, result);
    }

    @Override
    public void onDownloadConfirm(Activity activity, int i, String str, DownloadConfirmCallBack downloadConfirmCallBack) {
        // All four confirmation arguments pass through unchanged, after the stored listener.
        TX_Splash.handleDownloadConfirm((Splash_API_TX.SplashListener) a, activity, i, str, downloadConfirmCallBack);
    }

    @Override
    public void onGetOaid(String oaid) {
        UMPostUtils.dispatchOaid((UMPostUtils.OnGetOaidCallback) a, oaid);
    }
}
