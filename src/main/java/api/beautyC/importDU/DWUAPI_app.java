/*
 * Supplies a process-wide instance of the implementation named by clazz, built by reflection and
 * held only softly, so it is rebuilt after the garbage collector clears it. Subclasses supply init
 * and a listener-driven loadAdItem.
 */
package api.beautyC.importDU;

import api.beautyC.importDU.bean.SDKBeanAPI_DWUNative;

import java.lang.ref.SoftReference;

public abstract class DWUAPI_app extends DUAPI_appAd {


	private static SoftReference<DWUAPI_app> sf = null;
	/**
	 * Public and mutable; reassigning it takes effect at the next rebuild.
	 */
	public static String clazz = "api.beautyC.importDU.DU_app";// SDK传过来的类

	public static synchronized DWUAPI_app getInstance() {
		if (sf == null || sf.get() == null) {
			Object temp = null;
			try {
				temp = Class.forName(clazz).newInstance(); // 可以得到改类的实例
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			// On a failed load the null result is cached too, so the next call tries again. A
			// class of the wrong type throws ClassCastException here, outside the try.
			sf = new SoftReference<DWUAPI_app>((DWUAPI_app) temp);
			return (DWUAPI_app) temp;
		}
		return sf.get();
	}

	public abstract void init();

	public abstract SDKBeanAPI_DWUNative loadAdItem(
			SDKBeanAPI_DWUNative.DWUListenerAPI aDWUListenerf);

}
