package api.h5tbx;

import android.content.Context;
import android.content.Intent;

import api.FacadeCache;

/**
 * Entry point of the web toolbox. The subclass named by clazz is created by reflection on first
 * use; getInstance returns null while it is absent.
 */
public abstract class Router_H5tbx {
	public static String clazz = "api.h5tbx.H5tbx_API";
	private static final FacadeCache<Router_H5tbx> cache = new FacadeCache<>(Router_H5tbx.class);

	public static Router_H5tbx getInstance() {
		return cache.get(clazz);
	}

	/** The intent that opens the toolbox page on the tab selectIndex. */
	public abstract Intent getKWebviewActivity(Context context, int selectIndex);
}
