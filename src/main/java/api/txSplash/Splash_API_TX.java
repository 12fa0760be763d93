package api.txSplash;

import android.view.ViewGroup;

import api.FacadeCache;

/**
 * GDT splash ads. The subclass named by clazz is created by reflection on first use.
 */
public abstract class Splash_API_TX {
	public static String clazz = "api.txSplash.TX_Splash";
	private static final FacadeCache<Splash_API_TX> cache = new FacadeCache<>(Splash_API_TX.class);

	public static Splash_API_TX getInstance() {
		return cache.get(clazz);
	}

	/**
	 * Fetches a splash ad and shows it in view.
	 */
	public abstract void SplashTx(ViewGroup view, String adposid, SplashListener listener);

	public interface SplashListener {
		void onClick();

		void onDismissed();

		void onFailed(String errorCode, String errorMsg);

		void onLoaded();

		void onPresent();
	}
}
