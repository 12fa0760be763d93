package api.bean;

import com.qq.e.ads.nativ.NativeADDataRef;

/**
 * Holds one native ad of the older GDT SDK.
 */
public class GDT_NativeADBean implements API_GDT_NativeADBean {
	public NativeADDataRef nativeADDataRef;

	public GDT_NativeADBean(NativeADDataRef nativeADDataRef) {
		this.nativeADDataRef = nativeADDataRef;
	}
}
