package api.ttfullvideo;

import android.app.Activity;

import api.FacadeCache;

/**
 * ByteDance (CSJ) full-screen video ads. The subclass named by clazz is created by reflection on
 * first use.
 */
public abstract class FullVideo_API_TT {
	public static String clazz = "com.zenvivel.toutiaolibrary.TT_FullVideo";
	private static final FacadeCache<FullVideo_API_TT> cache = new FacadeCache<>(FullVideo_API_TT.class);

	public static FullVideo_API_TT getInstance() {
		return cache.get(clazz);
	}

	/**
	 * Loads a video of slot id and shows it on activity once cached.
	 */
	public abstract void LoadTTFullVideo(Activity activity, String appName, String id, int type, boolean bidding,
			int orientation, TTFullVideoListener listener);

	public abstract void onDestroy();

	public interface TTFullVideoListener {
		void onError(int code, String msg);

		void onObClose();

		void onObVideoBarClick();

		void onObShow();

		void onVideoComplete();

		void onSkippedVideo();
	}
}
