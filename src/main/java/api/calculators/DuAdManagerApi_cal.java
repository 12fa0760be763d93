/*
 * Creates an implementation of this abstract class by reflection from the name in clazz, runs
 * ConfigDuadNetWork on it with the caller's context and caches it behind a soft reference;
 * getInstance hands it out so jumpToAdWall can be called on it.
 */
package api.calculators;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.SoftReference;

public abstract class DuAdManagerApi_cal {
	public static String clazz="api.calculators.DuAdManager_cal";
	private static SoftReference<DuAdManagerApi_cal> cachedInstance;
	
 	/**
 	 * Holds the boolean returned by ConfigDuadNetWork; a new instance starts at false, so
 	 * configuration runs on every creation.
 	 */
 	private boolean initSuccess=false;
     
	public static synchronized DuAdManagerApi_cal getInstance(Context mContext) {
		if (cachedInstance == null || cachedInstance.get() == null) {
			Object object = null;
			try {
				object = Class.forName(clazz).newInstance();
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			} catch (InstantiationException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			if (object != null) {
				DuAdManagerApi_cal res = (DuAdManagerApi_cal) object;
				if (!res.initSuccess) {
					res.initSuccess = res.ConfigDuadNetWork(mContext);
				}
				cachedInstance = new SoftReference<DuAdManagerApi_cal>(res);
				return res;
			}
		}
		if (cachedInstance == null)
			return null;

		return cachedInstance.get();
	}
	public abstract boolean ConfigDuadNetWork(Context mContext);
	
	public abstract void jumpToAdWall(Activity mContext);
	

}
