package api.txBanner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import api.FacadeCache;

/**
 * GDT banner ads. The subclass named by clazz is created by reflection on first use.
 */
public abstract class BannerAPI_TX {
	public static String clazz = "api.txBanner.TX_Banner";
	private static final FacadeCache<BannerAPI_TX> cache = new FacadeCache<>(BannerAPI_TX.class);

	public static BannerAPI_TX getInstance() {
		return cache.get(clazz);
	}

	/**
	 * Puts the banner view into bannerContainer and loads it, refreshing every refresh seconds.
	 */
	public abstract View loadBanner(Activity context, ViewGroup bannerContainer, String adposid, int refresh,
			LoadBannerCallBack back);

	public abstract void bannerDestroy();

	public interface LoadBannerCallBack {
		void onNoBanner(String errorCode, String errorMsg);

		void onBannerReceiv();

		void onBannerExposure();

		void onBannerClosed();

		void onBannerClicked();

		void onBannerLeftApplication();
	}
}
