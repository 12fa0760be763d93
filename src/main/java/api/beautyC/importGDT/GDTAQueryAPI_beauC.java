/*
 * Gives access to one image-loading and click-binding helper, whose implementation class is named
 * by clazz and created by reflection. getInstance returns null when no class name is set or
 * creation fails.
 */
package api.beautyC.importGDT;

import android.content.Context;
import android.view.View;

import java.lang.ref.SoftReference;

public abstract class GDTAQueryAPI_beauC {

	private static SoftReference<GDTAQueryAPI_beauC> sf = null;
	public static String clazz = "api.beautyC.importGDT.GDTAquery_beauC";// SDK传过来的类

	/**
	 * Null results are not cached, so every call retries after a failure. Only the four listed
	 * exceptions are caught; a wrong class type throws ClassCastException.
	 */
	public static synchronized GDTAQueryAPI_beauC getInstance() {
		if (clazz == null) {
			return null;
		}
		Object temp = null;
		if (sf == null || sf.get() == null) {
			try {
				temp = Class.forName(clazz).newInstance(); // 可以得到改类的实例
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			if (temp == null) {
				return null;
			}
			sf = new SoftReference<GDTAQueryAPI_beauC>((GDTAQueryAPI_beauC) temp);
			return (GDTAQueryAPI_beauC) temp;
		}
		// sf was just checked, so this returns the live softly held instance.
		return sf == null ? null : sf.get();
	}

	public abstract void init(Context acontext);

	public abstract void loadImage(View icon, String imageString,
			boolean round, boolean small);

	public abstract void clicked(View container, View.OnClickListener listner);

	public abstract void clearAQuery();

}
