package api.beautyC.importDU;

import api.beautyC.importDU.bean.SDKBeanAPI_DuNativeAd;

import java.lang.ref.SoftReference;

public abstract class DUAPI_appAd {
	private static SoftReference<DUAPI_appAd> sf;
	public static String clazz = "api.beautyC.importDU.DU_app";

	public abstract void init();// 初始化

	public abstract SDKBeanAPI_DuNativeAd loadAdItem(final SDKBeanAPI_DuNativeAd.DuAdListenerAPI callback);

	/**
	 * Creates the class named by clazz by reflection and keeps it behind a soft reference, so a
	 * new instance may be built after the collector clears it.
	 */
	public static synchronized DUAPI_appAd getInstance() {
		DUAPI_appAd c = null;

		if (sf == null || sf.get() == null) {
			Object sf_DUAPI_Servce = null;
			try {
				sf_DUAPI_Servce = Class.forName(clazz).newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A failed load stores a reference to null, so the next call tries again; callers must
			// handle a null return.
			sf = new SoftReference<DUAPI_appAd>((api.beautyC.importDU.DUAPI_appAd) sf_DUAPI_Servce);
			c = (api.beautyC.importDU.DUAPI_appAd) sf_DUAPI_Servce;
		} else {
			if (sf != null) {
				c = sf.get();
			}
		}
		return c;
	}
}
