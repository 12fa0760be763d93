package api.txSplash;

import android.content.Context;
import android.view.ViewGroup;

import api.FacadeCache;

/**
 * ByteDance (CSJ) splash ads. The subclass named by clazz is created by reflection on first use.
 */
public abstract class Splash_API_TT {
	public static String clazz = "com.zenvivel.toutiaolibrary.TT_Splash";
	private static final FacadeCache<Splash_API_TT> cache = new FacadeCache<>(Splash_API_TT.class);

	public static Splash_API_TT getInstance() {
		return cache.get(clazz);
	}

	/**
	 * Loads a splash ad of slot codeid and shows it in viewGroup.
	 */
	public abstract void LoadSplash(Context context, String appid, String codeid, ViewGroup viewGroup, int TimeOut,
			SplashListener listener);

	public interface SplashListener {
		void onClicked();

		void onError(int code, String msg);

		void onLoaded();

		void onShow();

		void onSkip();

		void onTimeOver();

		void onTimeout();
	}
}
