package api.txSplash;

import android.view.ViewGroup;

import api.FacadeCache;

/**
 * Baidu splash ads. The subclass named by clazz is created by reflection on first use; this tree
 * holds none, so getInstance gives null.
 */
public abstract class Splash_API_BD {
	public static String clazz = "api.txSplash.BD_Splash";
	private static final FacadeCache<Splash_API_BD> cache = new FacadeCache<>(Splash_API_BD.class);

	public static Splash_API_BD getInstance() {
		return cache.get(clazz);
	}

	/**
	 * Loads a splash ad of adId from requestUrl and shows it in view.
	 */
	public abstract void LoadSplash(ViewGroup view, String requestUrl, String adId, SplashListener listener);

	public interface SplashListener {
		void onClick();

		void onDismissed();

		void onFailed(String msg);

		void onLpClosed();

		void onPresent();
	}
}
