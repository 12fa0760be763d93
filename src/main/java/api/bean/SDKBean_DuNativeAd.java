package api.bean;

import android.content.Context;
import android.view.View;

import api.beautyC.importDU.bean.SDKBeanAPI_DWUNative;

import com.duapps.ad.c_2;
import com.duapps.ad.f;

import java.util.List;

/**
 * Every method dereferences nativeAd, so an init overload, or a direct assignment of nativeAd,
 * must come first. After setNull they throw NullPointerException again until init runs.
 */
public class SDKBean_DuNativeAd implements SDKBeanAPI_DWUNative {

	public f nativeAd;
	@Override
	public void init(Context context, int apid) {
		nativeAd = new f(context, apid);
	}

	@Override
	public void init(Context context, int apid, int cacheSize) {
		nativeAd = new f(context, apid,cacheSize);
	}

	/**
	 * Each callback wraps the SDK object it receives in a new bean. Listeners never get this
	 * instance, so they should not compare beans by identity.
	 */
	@Override
	public void setMobulaAdListener(final DWUListenerAPI aListener) {
		nativeAd.a(new c_2() {
			@Override
			public void onError(f nativeAd,com.duapps.ad.a_2 errorcode) {
				SDKBean_DuNativeAd temp = new SDKBean_DuNativeAd();
				temp.nativeAd = nativeAd;
				aListener.onError(temp,errorcode.a(),errorcode.b());
			}

			@Override
			public void onAdLoaded(f nativeAd) {
				SDKBean_DuNativeAd temp = new SDKBean_DuNativeAd();
				temp.nativeAd = nativeAd;
				aListener.onAdLoaded(temp);
			}

			@Override
			public void onClick(f nativeAd) {
				SDKBean_DuNativeAd temp = new SDKBean_DuNativeAd();
				temp.nativeAd = nativeAd;
				aListener.onClick(temp);
			}
		});
	}

	@Override
	public void fill() {
		nativeAd.a();
	}
	
	@Override
	public void registerViewForInteraction(View container) {
		nativeAd.a(container);

	}
	@Override
	public void registerViewForInteraction(View container, List clickableViews) {
		nativeAd.a(container, clickableViews);

	}
	@Override
	public boolean isAdLoaded() {
		return nativeAd.b();
	}
	
	@Override
	public void unregisterView() {
		nativeAd.c();
	}

	@Override
	public void load() {
		nativeAd.d();
	}

	@Override
	public void destory() {
		nativeAd.e();
	}

	@Override
	public void clearCache() {
		nativeAd.f();
	}

	@Override
	public String getTitle() {
		return nativeAd.g();
	}

	@Override
	public String getShortDesc() {
		return nativeAd.h();
	}

	@Override
	public String getIconUrl() {
		return nativeAd.i();
	}

	@Override
	public String getImageUrl() {
		return nativeAd.j();
	}

	@Override
	public float getRatings() {
		return nativeAd.k();
	}

	@Override
	public String getCallToAction() {
		return nativeAd.l();
	}

	@Override
	public void setNull() {
		nativeAd = null;
	}


}
