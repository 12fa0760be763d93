package api;

import android.content.Context;

/**
 * GDT (Tencent ads) SDK start. The subclass named by clazz is created by reflection on first use.
 */
public abstract class API_TX_Manager {
	public static String clazz = "api.TXManagerHolder";
	private static final FacadeCache<API_TX_Manager> cache = new FacadeCache<>(API_TX_Manager.class);

	public static API_TX_Manager getInstance() {
		return cache.get(clazz);
	}

	public abstract void init(Context context, String appId);
}
