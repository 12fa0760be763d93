/*
 * Gives access to a loader for one kind of native ad, whose implementation class is named by clazz
 * and created by reflection. Callers pass an app id, a position id and a count, and results come
 * back through NativeADCallBack. sFlagOn turns the whole feature off by making getInstance return
 * null.
 */
package api.beautyC.importGDT;

import android.content.Context;

import api.beautyC.importGDT.bean.SDKBeanAPI_NativeADData;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public abstract class GDTapplyAPI_beauC {

	private static SoftReference<GDTapplyAPI_beauC> sf = null;
	public static String clazz = "api.beautyC.importGDT.GDTapply_beauC";
	public static boolean sFlagOn = true;

	/**
	 * Returns null when disabled or when creation fails; the failure is not cached, so the next
	 * call retries. An instance cleared by the garbage collector is rebuilt.
	 */
	public static synchronized GDTapplyAPI_beauC getInstance() {
		if (!sFlagOn) {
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
			sf = new SoftReference<GDTapplyAPI_beauC>((GDTapplyAPI_beauC) temp);
			return (GDTapplyAPI_beauC) temp;
		}
		return sf == null ? null : sf.get();
	}

	public abstract void loadApplyAD(Context appcontext, String mapAppId,
			String mapPosId, int applyLoadCount,
			NativeADCallBack nativeADCallBack);

	public abstract ArrayList<SDKBeanAPI_NativeADData> getnativeADDataRefapplyList();

	/**
	 * Ads and lists arrive untyped, so receivers must cast to whatever type the implementation
	 * delivers.
	 */
	public interface NativeADCallBack {
		public void onADError(Object adItem, int errorCode);

		public void onADLoaded(List adList);

		public void onADStatusChanged(Object adItem);

		public void onNoAD(int errorCode);
	}
}
