/*
 * Beauty-center facade loaded by reflection from the class named in clazz and cached behind a soft
 * reference; callers get it from getInstance, then call init to set up its data and showActivity
 * to open the screen.
 */
package api.flashlight;

import android.content.Context;

import java.lang.ref.SoftReference;

public abstract class BeautyApi_toolbox {

	public static String clazz = "api.flashlight.BeautyCenter_flashlight";
	private static SoftReference<BeautyApi_toolbox> instanceRef = null;

	public static synchronized BeautyApi_toolbox getInstance() {
		// Recreates the instance when none exists or the soft reference was cleared; if loading
		// fails, the error is printed and null is returned.
		if (instanceRef == null || instanceRef.get() == null) {
			Object newInstance = null;
			try {
				newInstance = Class.forName(clazz).newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			if (newInstance != null) {
				instanceRef = new SoftReference<BeautyApi_toolbox>(
						(BeautyApi_toolbox) newInstance);
				return (BeautyApi_toolbox) newInstance;
			}
		}
		return instanceRef == null ? null : instanceRef.get();
	}

	/**
	 * 显示美化中心
	 * **/
	public abstract void showActivity(Context context);

	/**
	 * 数据初始化
	 * **/
	public abstract void init(Context context);
}
