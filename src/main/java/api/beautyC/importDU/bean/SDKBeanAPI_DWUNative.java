/*
 * Declares a native ad wrapper: two init overloads, a listener for error, load and click events,
 * calls that start loading and bind views, getters for the ad's text, image URLs and rating, and
 * calls that release it. SDKBean_DuNativeAd implements it, and DU_app returns it from loadAdItem.
 */
package api.beautyC.importDU.bean;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface SDKBeanAPI_DWUNative {
	public abstract void init(Context context, int apid);

	public abstract void init(Context context, int apid, int cacheSize);

	public abstract void setMobulaAdListener(
			DWUListenerAPI aListener);

	public abstract void fill();

	public abstract void registerViewForInteraction(View container);
 

	@SuppressWarnings("rawtypes")
	public abstract void registerViewForInteraction(View container,
			List clickableViews);

	public abstract boolean isAdLoaded();

	public abstract void unregisterView();

	public abstract void load();

	public abstract void destory();

	public abstract void clearCache();

	public abstract String getTitle();

	public abstract String getShortDesc();

	public abstract String getIconUrl();

	public abstract String getImageUrl();

	public abstract float getRatings();

	public abstract String getCallToAction();

	public abstract void setNull();

	/**
	 * In the implementation shown, each callback passes a new wrapper around the SDK's ad object
	 * rather than the instance the listener was set on.
	 */
	public interface DWUListenerAPI {
		public void onError(SDKBeanAPI_DWUNative ad,final int errorcode,
				final String msg);

		public void onAdLoaded(SDKBeanAPI_DWUNative ad);

		public void onClick(final SDKBeanAPI_DWUNative ad);
	}
}
