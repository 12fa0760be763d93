package api.txNativeMould;

import android.content.Context;

import api.FacadeCache;

import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * GDT template (express) native ads. The subclass named by clazz is created by reflection on
 * first use.
 */
public abstract class NativeMouldAPI_TX {
	public static String clazz = "api.txNativeMould.TX_NativeMould";
	private static final FacadeCache<NativeMouldAPI_TX> cache = new FacadeCache<>(NativeMouldAPI_TX.class);

	public static NativeMouldAPI_TX getInstance() {
		return cache.get(clazz);
	}

	public abstract void loadNativeMould(Context context, int adCount, String adposid,
			LoadNativeMouldCallBack callBack);

	public abstract void nativeMouldViewDestroy();

	public interface LoadNativeMouldCallBack {
		void onLoaded(NativeExpressADView view);

		void onRenderSuccess();

		void onExposure();

		void onClicked();

		void onClosed();

		void onRenderFail();

		void onLeftApplication();

		void onNo(int errorCode, String errorMsg);
	}
}
