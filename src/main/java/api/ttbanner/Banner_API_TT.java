package api.ttbanner;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import api.FacadeCache;

/**
 * ByteDance (CSJ) banner ads. The subclass named by clazz is created by reflection on first use.
 */
public abstract class Banner_API_TT {
	public static String clazz = "com.zenvivel.toutiaolibrary.TT_Banner";
	private static final FacadeCache<Banner_API_TT> cache = new FacadeCache<>(Banner_API_TT.class);

	public static Banner_API_TT getInstance() {
		return cache.get(clazz);
	}

	/**
	 * Loads obCount banners of slot id, width x height, and shows the first in container.
	 */
	public abstract void loadTTBanner(Context activity, String appName, String id, int width, int height,
			boolean bidding, ViewGroup container, int obCount, TTBannerListener listener);

	public abstract void bindDislike(FragmentActivity activity, ViewGroup container);

	public abstract void expressDestroy();

	public interface TTBannerListener {
		void onError(int code, String msg);

		void onLoad(int count);

		void onObClicked(int type);

		void onObShow(int type);

		void onRenderFail(String msg, int code);

		void onRenderSuccess();
	}
}
