package api.beautyC.importDU.bean;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Native ad item from DUAPI_appAd.loadAdItem; load results reach the listener set with
 * setMobulaAdListener.
 */
public interface SDKBeanAPI_DuNativeAd {

	void fill();

	void load();

	void destory();

	void init(Context context, int dayParam);

	void init(Context context, int dayParam, int flag);

	String getTitle();

	String getShortDesc();

	String getIconUrl();

	String getImageUrl();

	float getRatings();

	String getCallToAction();

	void setMobulaAdListener(DuAdListenerAPI adListener);

	boolean isAdLoaded();

	void registerViewForInteraction(View adContainer);

	void setNull();

	void unregisterView();

	void clearCache();

	void registerViewForInteraction(View view, List clickViews);

	/**
	 * Callbacks for native ads; each call passes the ad it concerns.
	 */
	interface DuAdListenerAPI {
		void onError(SDKBeanAPI_DuNativeAd duAd, int errorCode, String message);

		void onAdLoaded(SDKBeanAPI_DuNativeAd duAd);

		void onClick(SDKBeanAPI_DuNativeAd duAd);
	}
}
