package api.ttfeed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import api.FacadeCache;

/**
 * ByteDance (CSJ) feed express ads loaded now and shown later. The subclass named by clazz is
 * created by reflection on first use.
 */
public abstract class PreloadExpress_API_TT {
	public static String clazz = "com.zenvivel.toutiaolibrary.TT_PreloadExpress";
	private static final FacadeCache<PreloadExpress_API_TT> cache = new FacadeCache<>(PreloadExpress_API_TT.class);

	public static PreloadExpress_API_TT getInstance() {
		return cache.get(clazz);
	}

	public abstract void LoadTTExpress(Context activity, String appName, String id, int width, int height, int count,
			boolean bidding, TTExpressLoadListener listener);

	public abstract void bindDislike(FragmentActivity activity, ViewGroup container);

	public abstract void expressDestroy();

	/**
	 * Renders the loaded ad into container.
	 */
	public abstract void showExpress(ViewGroup container, TTExpressInteractionListener listener);

	public interface TTExpressLoadListener {
		void onError(int code, String msg);

		void onLoad(int count);
	}

	public interface TTExpressInteractionListener {
		void onObClicked(int type);

		void onObShow(int type);

		void onError(int code, String msg);

		void onRenderSuccess();
	}
}
