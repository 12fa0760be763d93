/*
 * Gives access to a stream native-ad loader, whose implementation class is named by clazz and
 * created by reflection. Callers pass an app id, a position id and a count to loadStreamAD;
 * results come back through NativeADCallBack, and getnativeADDataRefStreamList reads the loaded
 * items. Setting sFlagOn to false disables it.
 */
package api.beautyC.importGDT;

import android.content.Context;

import api.beautyC.importGDT.bean.SDKBeanAPI_NativeADData;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public abstract class GDTstreamAPI_beauC {

	private static SoftReference<GDTstreamAPI_beauC> sf = null;
	public static String clazz = "api.beautyC.importGDT.GDTstream_beauC";
	public static boolean sFlagOn = true;

	/**
	 * Returns null when disabled or when creation fails; null is not stored, so each call retries.
	 * A cleared soft reference leads to a new instance.
	 */
	public static synchronized GDTstreamAPI_beauC getInstance() {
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

			sf = new SoftReference<GDTstreamAPI_beauC>((GDTstreamAPI_beauC) temp);
			return (GDTstreamAPI_beauC) temp;
		}
		return sf == null ? null : sf.get();
	}

	public abstract void loadStreamAD(Context aContext, String mapAppId,
			String mapPosId, int streampLoadCount,
			NativeADCallBack aNativeADCallBack);

	public abstract ArrayList<SDKBeanAPI_NativeADData> getnativeADDataRefStreamList();

	/**
	 * onADLoaded takes a raw List and the other callbacks take an Object, so receivers cast to the
	 * implementation's types.
	 */
	public interface NativeADCallBack {
		public void onADError(Object adItem, int errorCode);

		public void onADLoaded(List adList);

		public void onADStatusChanged(Object adItem);

		public void onNoAD(int errorCode);
	}

}
