/*
 * Creates an implementation of this abstract class by reflection from the Class object in clazz
 * and caches it behind a soft reference; callers use it through getInstance to load native ads
 * with loadAD, passing a NativeADCallBack, and read the loaded list with getADDataRefAPIList.
 */
package api.calculators;

import android.content.Context;

import api.bean.API_GDT_NativeADBean;
import api.bean.GlitterBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public abstract class GDTExitSplashAPI_toolbox {
	/**
	 * Null until assigned; it must be set before getInstance runs, because calling newInstance on
	 * null throws a NullPointerException that none of the catches handle.
	 */
	public static Class clazz;
	private static SoftReference<GDTExitSplashAPI_toolbox> cachedInstance;
	public static synchronized GDTExitSplashAPI_toolbox getInstance() {
		if (cachedInstance == null || cachedInstance.get() == null) {
			Object object = null;
			try {
				object = clazz.newInstance();
			} catch (InstantiationException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			if (object != null) {
				cachedInstance = new SoftReference<GDTExitSplashAPI_toolbox>(
						(GDTExitSplashAPI_toolbox) object);
				return (GDTExitSplashAPI_toolbox) object;
			}
		}
		if (cachedInstance == null)
			return null;

		return cachedInstance.get();
	}

	public abstract ArrayList<API_GDT_NativeADBean> getADDataRefAPIList();

	public abstract void loadAD(Context ctx, String appid, String posid,
			int adcount, int fetchdelay_2, GlitterBean mGlitter,NativeADCallBack mNativeADCallBack);
	

	public static interface NativeADCallBack {

		public abstract void onADLoaded(List<API_GDT_NativeADBean> nativeADDataRefApplyList);

		public abstract void onNoAD(int errCode);

		public abstract void onADStatusChanged(Object adObj);

		public abstract void onADError(Object adObj, int loadAdTime);
	}
}
