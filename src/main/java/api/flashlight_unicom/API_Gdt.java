/*
 * Native-ad facade for the flashlight_unicom package, built like the flashlight one but from its
 * own class name, with its own cached instance and its own sFlagOn flag, so the two packages share
 * no state. Implementations load gift and exit-splash ads, given a count and a LoadAdCallBack, and
 * expose the results as a list of API_GDT_NativeADBean. This class and its callback interfaces are
 * separate types from the flashlight versions, despite the same names.
 */
package api.flashlight_unicom;

import android.content.Context;

import api.bean.API_GDT_NativeADBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public abstract class API_Gdt {
	public static String clazz = "api.flashlight_unicom.Gdt_flashlight";
	
	/**
	 * Shared, mutable static flag that starts as true.
	 */
	public static boolean sFlagOn = true;
	private static SoftReference<API_Gdt> instanceRef = null;

	public static synchronized API_Gdt getInstance() {
		// Makes a new instance by reflection when none exists or the soft reference was cleared;
		// failures are printed, and null comes back if nothing could be made.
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
				instanceRef = new SoftReference<API_Gdt>(
						(API_Gdt) newInstance);
				return (API_Gdt) newInstance;
			}
		}
		return instanceRef == null ? null : instanceRef.get();
	}

	public interface LoadAdCallBack {

		public void onADLoadFailed(int adCount);

		public void onADLoadSuccessed();

		public void onADLoadedList(List adList);
	}

	public interface NativeADCallBack {
		public void onADLoaded(@SuppressWarnings("rawtypes") List adList);
		public void onADError(Object nativeAdDataRef, int adError);
		public void onADStatusChanged(Object nativeAdDataRef);
		public void onNoAD(int errorCode);
	}

	/**
	 * adCount is the number of ads asked for; results come back through adCallBack.
	 */
	public abstract void loadExitSplashAD(Context context, int adCount,LoadAdCallBack adCallBack);

	public abstract void loadGiftApplyAD(Context context, int adCount,LoadAdCallBack callback);

	public abstract ArrayList<API_GDT_NativeADBean> getnativeADDataRefapplyList();
}
