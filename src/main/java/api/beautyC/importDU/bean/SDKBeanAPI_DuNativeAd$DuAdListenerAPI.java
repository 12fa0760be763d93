package api.beautyC.importDU.bean;

/**
 * Callbacks for native ads; each call passes the ad it concerns.
 */
public interface SDKBeanAPI_DuNativeAd$DuAdListenerAPI {
	void onError(SDKBeanAPI_DuNativeAd duAd, int errorCode, String message);

	void onAdLoaded(SDKBeanAPI_DuNativeAd duAd);

	void onClick(SDKBeanAPI_DuNativeAd duAd);
}
