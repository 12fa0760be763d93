package api.beautyC.importGDT.bean;

import android.view.View;

import api.bean.TX_NativeBean;

import com.qq.e.ads.nativ.NativeADDataRef;

/**
 * A loaded GDT native ad (of the older SDK generation), for the store.
 */
public class SDKBean_NativeADData extends TX_NativeBean implements SDKBeanAPI_NativeADData {

    private final NativeADDataRef ad;

    public SDKBean_NativeADData(NativeADDataRef ad) {
        super(ad);
        this.ad = ad;
    }

    @Override
    public void onExposured(View view) {
        ad.onExposured(view);
    }

    @Override
    public void onClicked(View view) {
        ad.onClicked(view);
    }
}
