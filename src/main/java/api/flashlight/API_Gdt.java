/*
 * Native-ad facade for the flashlight package; its implementation is named by clazz, built by
 * reflection and cached behind a soft reference. Each load method takes a context, the number of
 * ads wanted and a LoadAdCallBack for the outcome. Loaded ads are read as lists of
 * API_GDT_NativeADBean through the two getters. NativeADCallBack defines per-ad events: loaded
 * list, error with a code, status change and no ad.
 */
package api.flashlight;

import android.content.Context;

import api.bean.API_GDT_NativeADBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public abstract class API_Gdt {
	public static String clazz = "api.flashlight.Gdt_flashlight";
	
	/**
	 * Public, mutable and static, so one value defaulting to true is shared by every caller in the
	 * process.
	 */
	public static boolean sFlagOn = true;
	private static SoftReference<API_Gdt> instanceRef = null;

	public static synchronized API_Gdt getInstance() {
		// Builds a fresh instance when none exists or the garbage collector cleared the soft
		// reference. Load failures are printed and leave the method returning null.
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

	/**
	 * On failure the callback receives an int named adCount; on success, onADLoadSuccessed and
	 * onADLoadedList are the two success hooks, the latter with a raw List.
	 */
	public interface LoadAdCallBack {

		public void onADLoadFailed(int adCount);

		public void onADLoadSuccessed();

		public void onADLoadedList(List adList);
	}

	public interface NativeADCallBack {
		/**
		 * 广告载入成功后的回调
		 * 
		 * @param adList
		 *            成功载入的广告列表
		 */
		public void onADLoaded(@SuppressWarnings("rawtypes") List adList);

		/**
		 * 广点通广告的错误回调
		 * 
		 * @param nativeAdDataRef
		 * @param adError
		 */
		public void onADError(Object nativeAdDataRef, int adError);

		/**
		 * 状态变化的回调
		 * 
		 * @param nativeAdDataRef
		 */
		public void onADStatusChanged(Object nativeAdDataRef);

		public void onNoAD(int errorCode);
	}

	public abstract void loadGiftApplyAD(Context context, int adCount,
			LoadAdCallBack callback);

	public abstract void loadExitSplashAD(Context context, int adCount,
			LoadAdCallBack adCallBack);

	public abstract void loadCleanApply(Context context, int adCount,
			LoadAdCallBack adCallBack);

	/**
	 * Returns the bean list of ads as held by the implementation; a second getter with "Clean" in
	 * its name serves loadCleanApply's kind of ads.
	 */
	public abstract ArrayList<API_GDT_NativeADBean> getnativeADDataRefapplyList();

	public abstract ArrayList<API_GDT_NativeADBean> getnativeCleanRefapplyList();

}
