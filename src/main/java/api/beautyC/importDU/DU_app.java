/*
 * Sets up the DU ad network and loads native ads through it. init builds a JSON config, passes it
 * with the shared context to DuAdNetwork.init, then runs one preload. Each loadAdItem overload
 * creates an ad for the same placement and cache size, registers a listener, then calls load. The
 * listener is set before load so that no event is lost. The returned wrapper may differ from the
 * wrappers given to the listener.
 */
package api.beautyC.importDU;

import a.iSDK_Constance;

import api.bean.SDKBean_DuNativeAd;
import api.beautyC.importDU.bean.SDKBeanAPI_DWUNative;
import api.beautyC.importDU.bean.SDKBeanAPI_DuNativeAd;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.base.DuAdNetwork;

import org.json.JSONArray;
import org.json.JSONObject;

public class DU_app extends DWUAPI_app {

	/**
	 * Same number as DU_PID: the string goes into the JSON config, and the int goes to the
	 * DuNativeAd constructors.
	 */
	public static final String VALUE_PID = "10761";
	public static final String VALUE_FBID = "YOUR_FACEBOOK_PLACEMENT_ID";
	private static final String KEY_FBID = "fbids";
	private static final String KEY_PID = "pid";
	private static final String KEY_NATVIVE = "native";
	private static final String KEY_OFFERWALL = "offerwall";
	public static final int DU_PID = 10761;
	private static final int CACHESZIE = 1;

	@Override
	public void init() {
		String str = getConfigJSON();
		// 初始化接口
		DuAdNetwork.init(iSDK_Constance.context, str);

		// Runs only after DuAdNetwork.init, so the preload uses the config that was just
		// registered.
		fillNativeAd();

	}

	private void fillNativeAd() {
		// 广告预加载 构造函数中的CACHESZIE是预加载广告的缓存数量
		DuNativeAd aDUAndroidNativeAd = new DuNativeAd(iSDK_Constance.context, DU_PID, CACHESZIE);
		// Fills the SDK cache and then destroys the temporary ad object; the caller gets nothing
		// back from this step.
		aDUAndroidNativeAd.fill();
		aDUAndroidNativeAd.destroy();
	}

	/**
	 * Produces
	 * {"native":[{"pid":"10761","fbids":[VALUE_FBID]}],"offerwall":[{"pid":"10761","fbids":VALUE_FBID}]};
	 * under native the fbids value is an array, under offerwall it is a plain string.
	 */
	private String getConfigJSON() {
		JSONObject sResultObject = new JSONObject();
		JSONArray list = new JSONArray();
		try {
			JSONObject aDuConfigModelJsonObject = new JSONObject();
			aDuConfigModelJsonObject.put(KEY_PID, VALUE_PID);
			JSONArray jsonValue = new JSONArray();
			jsonValue.put(VALUE_FBID);
			aDuConfigModelJsonObject.put(KEY_FBID, jsonValue);
			list.put(aDuConfigModelJsonObject);
			sResultObject.put(KEY_NATVIVE, list);

			JSONArray list2 = new JSONArray();
			JSONObject aDuConfigModelJsonObject2 = new JSONObject();
			aDuConfigModelJsonObject2.put(KEY_PID, VALUE_PID);
			aDuConfigModelJsonObject2.put(KEY_FBID, VALUE_FBID);
			list2.put(aDuConfigModelJsonObject2);
			sResultObject.put(KEY_OFFERWALL, list2);
		} catch (Exception e) {
			// If a put throws, whatever was built so far is still returned.
			e.printStackTrace();
		}
		return sResultObject.toString();
	}

	/**
	 * The returned wrapper holds the same DuNativeAd that the callbacks report, but inside a
	 * different wrapper object.
	 */
	@Override
	public SDKBeanAPI_DWUNative loadAdItem(final SDKBeanAPI_DWUNative.DWUListenerAPI aListener) {
		SDKBean_DuNativeAd temp = new SDKBean_DuNativeAd();
		DuNativeAd nativeAd = new DuNativeAd(iSDK_Constance.context, DU_PID, CACHESZIE);

		temp.nativeAd = nativeAd;
		nativeAd.setMobulaAdListener(new DuAdListener() {
			@Override
			public void onError(DuNativeAd nativeAd,
					AdError errorcode) {
				SDKBean_DuNativeAd nativeAdBean = new SDKBean_DuNativeAd();
				nativeAdBean.nativeAd = nativeAd;
				// A null AdError is still reported, as code 0 with a null message, so the listener
				// is never skipped.
				if (errorcode != null) {
					aListener.onError(nativeAdBean, errorcode.getErrorCode(),
							errorcode.getErrorMessage());
				} else {
					aListener.onError(nativeAdBean, 0, null);
				}
			}

			@Override
			public void onAdLoaded(DuNativeAd aNativeAd) {
				SDKBean_DuNativeAd nativeAdBean = new SDKBean_DuNativeAd();
				nativeAdBean.nativeAd = aNativeAd;
				aListener.onAdLoaded(nativeAdBean);

			}

			@Override
			public void onClick(DuNativeAd nativeAd) {
				SDKBean_DuNativeAd nativeAdBean = new SDKBean_DuNativeAd();
				nativeAdBean.nativeAd = nativeAd;
				aListener.onClick(nativeAdBean);
			}
		});
		nativeAd.load();
		return temp;
	}

	/** The same ad load, for the callers of DUAPI_appAd. */
	@Override
	public SDKBeanAPI_DuNativeAd loadAdItem(SDKBeanAPI_DuNativeAd.DuAdListenerAPI callback) {
		SDKBean_DuNativeAd ad = new SDKBean_DuNativeAd();
		// Goes through the wrapper's init and listener adapter rather than the SDK directly, so
		// callbacks arrive as SDKBean_DuNativeAd.
		ad.init(iSDK_Constance.context, DU_PID, CACHESZIE);
		ad.setMobulaAdListener(callback);
		ad.load();
		return ad;
	}

}
