/*
 * Reflectively instantiates the class named in clazz as this abstract type, caches it softly and
 * hands it out from getInstance so callers can run update or versionUpdate on an activity.
 */
package api.commonAPI;

import android.app.Activity;

import java.lang.ref.SoftReference;

public abstract class UmengUpdateAPI {
	private static SoftReference<UmengUpdateAPI> cachedInstance;
	public static String clazz = "api.commonAPI.UmengUpdate";

	public static synchronized UmengUpdateAPI getInstance() {
		// Recreates the instance whenever the soft reference was cleared under memory pressure, so
		// any state the implementation holds can be lost between calls.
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
				cachedInstance = new SoftReference<UmengUpdateAPI>(
						(UmengUpdateAPI) object);
				return (UmengUpdateAPI) object;
			}
		}
		if (cachedInstance == null)
			return null;

		return cachedInstance.get();
	}

	public abstract void update(Activity ctx);

	/**
	 * umeng更新的方法
	 * @param activity
	 */
    public abstract void versionUpdate(Activity activity);

}
