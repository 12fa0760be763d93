package api.ttInteraction;

import android.app.Activity;

import api.FacadeCache;

/**
 * ByteDance (CSJ) interstitial express ads. The subclass named by clazz is created by reflection
 * on first use.
 */
public abstract class Interaction_API_TT {
	public static String clazz = "com.zenvivel.toutiaolibrary.TT_ExpressInteraction";
	private static final FacadeCache<Interaction_API_TT> cache = new FacadeCache<>(Interaction_API_TT.class);

	public static Interaction_API_TT getInstance() {
		return cache.get(clazz);
	}

	/**
	 * Loads an ad of slot id, width x height, and shows it over activity once rendered.
	 */
	public abstract void LoadTTInteraction(Activity activity, String appName, String id, int width, int height,
			TTInteractionListener listener);

	public abstract void onDestroy();

	public interface TTInteractionListener {
		void onError(int code, String msg);

		void onLoad();

		void onObClicked(int type);

		void onObShow(int type);

		void onRenderFail(String msg, int code);

		void onRenderSuccess();
	}
}
