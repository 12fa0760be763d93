package api.flashlight_unicom;

import android.content.Context;

import api.FacadeCache;
import api.bean.API_TX_NativeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * GDT native ads of the flashlight's unicom variant: gift and exit splash. The subclass named by
 * clazz is created by reflection on first use.
 */
public abstract class API_TX {
	public static String clazz = "api.flashlight_unicom.Gdt_flashlight";
	private static final FacadeCache<API_TX> cache = new FacadeCache<>(API_TX.class);

	public static API_TX getInstance() {
		return cache.get(clazz);
	}

	public abstract void loadGiftApplyGDT(Context context, int loadAdCount, LoadGDTCallBack callBack);

	public abstract void loadExitSplashGDT(Context context, int loadAdCount, LoadGDTCallBack callBack);

	public abstract ArrayList<API_TX_NativeBean> getnativeGDTDataRefapplyList();

	public interface LoadGDTCallBack {
		void onGDTLoadSuccessed();

		void onGDTLoadFailed();

		void onGDTLoadedList(List<? extends API_TX_NativeBean> adList);
	}
}
