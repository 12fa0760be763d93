package api.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import api.FacadeCache;

/**
 * GDT splash ads of the older SDK, with a skip button that counts down. The subclass named by
 * clazz is created by reflection on first use.
 */
public abstract class Splash_API_TX {
	public static String clazz = "api.splash.TX_Splash";
	private static final FacadeCache<Splash_API_TX> cache = new FacadeCache<>(Splash_API_TX.class);

	public static Splash_API_TX getInstance() {
		return cache.get(clazz);
	}

	public abstract void SplashTx(Context context, ViewGroup view, TextView skipBtn, String appid, String adposid,
			SplashListener listener);

	public interface SplashListener {
		void onDismissed();

		void onFailed(String errorCode, String errorMsg);

		void onPresent();

		void onClick();
	}
}
