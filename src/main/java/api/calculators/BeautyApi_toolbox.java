/*
 * Builds one implementation of this abstract class by reflection from the name in clazz and keeps
 * it behind a soft reference, so callers reach init and showActivity through getInstance.
 */
package api.calculators;

import android.content.Context;

import java.lang.ref.SoftReference;

public abstract class BeautyApi_toolbox {
	/**
	 * Read only when no live instance is cached, so reassigning it later has no effect.
	 */
	public static String clazz="api.calculators.BeautyCenter_calculators";
	private static SoftReference<BeautyApi_toolbox> cachedInstance;

	public static synchronized BeautyApi_toolbox getInstance() {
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
				cachedInstance = new SoftReference<BeautyApi_toolbox>(
						(BeautyApi_toolbox) object);
				return (BeautyApi_toolbox) object;
			}
		}
		// Creation failed here: with no reference yet the result is null, and a cleared reference
		// also yields null.
		if (cachedInstance == null)
			return null;

		return cachedInstance.get();
	}

	public abstract void init(Context mContext);
	
	public abstract void showActivity(Context activity);
}
