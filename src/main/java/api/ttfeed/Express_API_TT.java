package api.ttfeed;

import android.content.Context;
import android.view.ViewGroup;

import api.FacadeCache;
import api.ttbanner.Banner_API_TT;

/**
 * ByteDance (CSJ) feed express ads. The subclass named by clazz is created by reflection on first
 * use.
 */
public abstract class Express_API_TT {
	public static String clazz = "com.zenvivel.toutiaolibrary.TT_Express";
	private static final FacadeCache<Express_API_TT> cache = new FacadeCache<>(Express_API_TT.class);

	public static Express_API_TT getInstance() {
		return cache.get(clazz);
	}

	/**
	 * Loads count ads of slot id, width x height, and shows the first in container.
	 */
	public abstract void LoadTTExpress(Context activity, String appName, String id, int width, int height, int count,
			boolean bidding, ViewGroup container, TTExpressListener listener);

	public abstract void expressDestroy();

	/**
	 * The banner's events, and the dislike dialog's opening.
	 */
	public interface TTExpressListener extends Banner_API_TT.TTBannerListener {
		void onDislike();
	}
}
