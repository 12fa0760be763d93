/*
 * Declares a native ad wrapper with the same calls as SDKBeanAPI_DWUNative, but its listener
 * callbacks are typed to this interface. There are two init overloads taking a context, an ad id
 * and an optional cache size, a listener for error, load and click events, calls that start
 * loading and bind views, getters for the ad's text, image URLs and rating, and calls that release
 * the ad.
 */
package api.bean;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface API_Du_NativeADBean {
	public abstract  void init(Context context, int apid);

	public abstract  void init(Context context, int apid, int cacheSize);

	public abstract  void setMobulaAdListener(DWUListenerAPI aDWUListener);

	public abstract  void fill();

	public abstract  void registerViewForInteraction(View container);

	public abstract  void registerViewForInteraction(View container,
			List clickableViews);

	public abstract  boolean isAdLoaded();

	public abstract  void unregisterView();

	public abstract  void load();

	public abstract  void destory();

	public abstract  void clearCache();

	public abstract  String getTitle();

	public abstract  String getShortDesc();

	public abstract  String getIconUrl();

	public abstract  String getImageUrl();

	public abstract  float getRatings();

	public abstract  String getCallToAction();

	public abstract  void setNull();

	/**
	 * Each callback gets the ad the event belongs to, so one listener can serve several ads.
	 */
	public interface DWUListenerAPI {
		public void onError(API_Du_NativeADBean ad,final int errorcode,
				final String msg);

		public void onAdLoaded(API_Du_NativeADBean ad);

		public void onClick(final API_Du_NativeADBean ad);
	}
}
