package api.flashlight;

import android.content.Context;

import api.FacadeCache;
import api.bean.API_TX_NativeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * GDT native ads of the flashlight: gift, exit splash and clean. The subclass named by clazz is
 * created by reflection on first use.
 */
public abstract class API_TX {
	public static String clazz = "api.flashlight.Gdt_flashlight";
	private static final FacadeCache<API_TX> cache = new FacadeCache<>(API_TX.class);

	public static API_TX getInstance() {
		return cache.get(clazz);
	}

	public abstract void loadGiftApply(Context context, int loadAdCount, LoadCallBack callBack);

	public abstract void loadExitSplash(Context context, int loadAdCount, LoadCallBack callBack);

	public abstract void loadCleanApply(Context context, int loadAdCount, LoadCallBack callBack);

	public abstract ArrayList<API_TX_NativeBean> getnativeGDTDataRefapplyList();

	public abstract ArrayList<API_TX_NativeBean> getnativeCleanRefapplyList();

	public interface LoadCallBack {
		void onGDTLoadSuccessed();

		void onGDTLoadFailed();

		void onGDTLoadedList(List<? extends API_TX_NativeBean> adList);
	}
}
