/*
 * Reflectively creates the class named in clazz, configures it through ConfigDuadNetWork with the
 * supplied context, stores it in a soft reference and returns it from getInstance, where callers
 * then invoke jumpToAdWall.
 */
package api.clock;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.SoftReference;

public abstract class DuAdManagerApi_clock {
	public static String clazz="api.clock.DuAdManager_clock";
	private static SoftReference<DuAdManagerApi_clock> cachedInstance;
	
 	private boolean initSuccess=false;
     
	public static synchronized DuAdManagerApi_clock getInstance(Context mContext) {
		// mContext matters only on this branch; while a live instance is cached it is ignored, and
		// after the reference is cleared a new instance is created and configured again.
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
				DuAdManagerApi_clock res = (DuAdManagerApi_clock) object;
				if (!res.initSuccess) {
					res.initSuccess = res.ConfigDuadNetWork(mContext);
				}
				cachedInstance = new SoftReference<DuAdManagerApi_clock>(res);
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
