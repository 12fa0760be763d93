/*
 * Instantiates the class named in clazz by reflection as this abstract type and caches it softly;
 * getInstance returns it so callers can show a splash ad in a ViewGroup with SplashAd, passing a
 * SplashListener for its present, dismiss, failure and click events.
 */
package api.compass;

import android.content.Context;
import android.view.ViewGroup;

import java.lang.ref.SoftReference;

public abstract class API_BdAd {
	public static String clazz = "api.adAPI.Bd_compass";
	private static SoftReference<API_BdAd> cachedInstance;

	public static synchronized API_BdAd getInstance() {
		if (cachedInstance == null || cachedInstance.get() == null) {
			Object object = null;
			try {
				// Needs a public no-argument constructor; any caught failure is printed and leaves
				// object null, so getInstance can return null.
				object = Class.forName(clazz).newInstance();
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			} catch (InstantiationException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			if (object != null) {
				cachedInstance = new SoftReference<API_BdAd>((API_BdAd) object);
				return (API_BdAd) object;
			}
		}
		if (cachedInstance == null)
			return null;

		return cachedInstance.get();
	}

	public abstract void SplashAd(Context mActivity, ViewGroup mRl, final SplashListener splashListener, String adAppId,boolean useAdOfNoDimension);

	public static interface SplashListener{
		public void onAdPresent();

		public void onAdDismissed();

		public void onAdFailed(String reason);

		public void onAdClick();
	}
}
