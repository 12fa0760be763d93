package api.beautyC.importGDT.bean;

import android.view.View;

import api.bean.API_TX_NativeBean;

/**
 * One GDT native ad as the store shows it: its texts, images and app details, and the reports of a
 * showing and a click.
 */
public interface SDKBeanAPI_NativeADData extends API_TX_NativeBean {

    void onExposured(View view);

    void onClicked(View view);
}
