package api.txNative;

import android.content.Context;

import api.FacadeCache;
import api.bean.API_TX_NativeBean;

import java.util.ArrayList;

/**
 * GDT self-rendered native ads. The subclass named by clazz is created by reflection on first use.
 */
public abstract class NativeAPI_TX {
	public static String clazz = "api.txNative.TX_Native";
	private static final FacadeCache<NativeAPI_TX> cache = new FacadeCache<>(NativeAPI_TX.class);

	public static NativeAPI_TX getInstance() {
		return cache.get(clazz);
	}

	public abstract void loadNative(Context context, int nativeCount, String adposid, LoadNativeCallBack callBack);

	public interface LoadNativeCallBack {
		void onNativeError(String errorCode, String errorMsg);

		void onNativeSuccessed(ArrayList<API_TX_NativeBean> nativeList);
	}
}
