package api.calculators;

import api.bean.API_GDT_NativeADBean;

import java.util.List;

/**
 * Receives the results of GDTExitSplashAPI_toolbox.loadAD.
 */
public interface GDTExitSplashAPI_toolbox$NativeADCallBack {
    void onADLoaded(List<API_GDT_NativeADBean> nativeADDataRefApplyList);

    void onNoAD(int errCode);

    void onADStatusChanged(Object adObj);

    void onADError(Object adObj, int loadAdTime);
}
