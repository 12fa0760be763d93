/*
 * Adapts the SDK's DuNativeAd to both wrapper interfaces by holding one DuNativeAd and forwarding
 * every ad call to it. An init overload must run first, because every other method dereferences
 * nativeAd. SDK callbacks are turned into wrapper callbacks: each event wraps the SDK's ad object
 * in a new SDKBean_DuNativeAd. The second listener overload adapts the first one.
 */
package api.bean;

import android.content.Context;
import android.view.View;

import api.beautyC.importDU.bean.SDKBeanAPI_DWUNative;
import api.beautyC.importDU.bean.SDKBeanAPI_DuNativeAd;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;

import java.util.List;

public class SDKBean_DuNativeAd implements SDKBeanAPI_DWUNative, SDKBeanAPI_DuNativeAd {

	/**
	 * Public so that DU_app can attach an ad it built itself. It is null until init runs and again
	 * after setNull.
	 */
	public DuNativeAd nativeAd;
	@Override
	public void init(Context context, int apid) {
		nativeAd = new DuNativeAd(context, apid);
	}

	@Override
	public void init(Context context, int apid, int cacheSize) {
		nativeAd = new DuNativeAd(context, apid,cacheSize);
	}

	@Override
	public void setMobulaAdListener(final DWUListenerAPI aListener) {
		nativeAd.setMobulaAdListener(new DuAdListener() {
			@Override
			public void onError(DuNativeAd nativeAd,AdError errorcode) {
				// The listener gets a new wrapper around the ad the SDK reports, not this
				// instance, so an identity comparison with the loading wrapper fails.
				SDKBean_DuNativeAd temp = new SDKBean_DuNativeAd();
				temp.nativeAd = nativeAd;
				aListener.onError(temp,errorcode.getErrorCode(),errorcode.getErrorMessage());
			}

			@Override
			public void onAdLoaded(DuNativeAd nativeAd) {
				SDKBean_DuNativeAd temp = new SDKBean_DuNativeAd();
				temp.nativeAd = nativeAd;
				aListener.onAdLoaded(temp);
			}

			@Override
			public void onClick(DuNativeAd nativeAd) {
				SDKBean_DuNativeAd temp = new SDKBean_DuNativeAd();
				temp.nativeAd = nativeAd;
				aListener.onClick(temp);
			}
		});
	}

	/** The same listening, for the callers of SDKBeanAPI_DuNativeAd. */
	@Override
	public void setMobulaAdListener(final SDKBeanAPI_DuNativeAd.DuAdListenerAPI listener) {
		// The casts below hold because the overload above passes only SDKBean_DuNativeAd instances
		// to its listener.
		setMobulaAdListener(new DWUListenerAPI() {
			@Override
			public void onError(SDKBeanAPI_DWUNative ad, int errorcode, String msg) {
				listener.onError((SDKBean_DuNativeAd) ad, errorcode, msg);
			}

			@Override
			public void onAdLoaded(SDKBeanAPI_DWUNative ad) {
				listener.onAdLoaded((SDKBean_DuNativeAd) ad);
			}

			@Override
			public void onClick(SDKBeanAPI_DWUNative ad) {
				listener.onClick((SDKBean_DuNativeAd) ad);
			}
		});
	}

	@Override
	public void fill() {
		nativeAd.fill();
	}
	
	@Override
	public void registerViewForInteraction(View container) {
		nativeAd.registerViewForInteraction(container);

	}
	@Override
	public void registerViewForInteraction(View container, List clickableViews) {
		nativeAd.registerViewForInteraction(container, clickableViews);

	}
	@Override
	public boolean isAdLoaded() {
		return nativeAd.isAdLoaded();
	}
	
	@Override
	public void unregisterView() {
		nativeAd.unregisterView();
	}

	@Override
	public void load() {
		nativeAd.load();
	}

	@Override
	public void destory() {
		nativeAd.destroy();
	}

	@Override
	public void clearCache() {
		nativeAd.clearCache();
	}

	@Override
	public String getTitle() {
		return nativeAd.getTitle();
	}

	@Override
	public String getShortDesc() {
		return nativeAd.getShortDesc();
	}

	@Override
	public String getIconUrl() {
		return nativeAd.getIconUrl();
	}

	@Override
	public String getImageUrl() {
		return nativeAd.getImageUrl();
	}

	@Override
	public float getRatings() {
		return nativeAd.getRatings();
	}

	@Override
	public String getCallToAction() {
		return nativeAd.getCallToAction();
	}

	/**
	 * Drops the reference without destroying the SDK ad, so call destory first if it must be
	 * released; any later forwarding call throws a NullPointerException.
	 */
	@Override
	public void setNull() {
		nativeAd = null;
	}


}
