/*
 * Creates one implementation of this abstract class by reflection from the name in clazz, caches
 * it behind a soft reference and exposes its update method through getInstance.
 */
package api.commonAPI;

import android.content.Context;

import java.lang.ref.SoftReference;

public abstract class BaiduUpdateAPI {
	private static SoftReference<BaiduUpdateAPI> cachedInstance;
	public static String clazz = "api.commonAPI.BaiduUpdate";

	public static synchronized BaiduUpdateAPI getInstance() {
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
				// Throws an uncaught ClassCastException when clazz names a class that does not
				// extend this one.
				cachedInstance = new SoftReference<BaiduUpdateAPI>(
						(BaiduUpdateAPI) object);
				return (BaiduUpdateAPI) object;
			}
		}
		if (cachedInstance == null)
			return null;

		return cachedInstance.get();
	}

	public abstract void update(Context ctx);
}
