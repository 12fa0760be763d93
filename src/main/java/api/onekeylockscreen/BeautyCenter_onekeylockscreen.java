package api.onekeylockscreen;

import a.iSDK_Constance;

import com.ralrotro.beautify.center.BTCInit;

/**
 * Onekeylockscreen App
 *
 */
public class BeautyCenter_onekeylockscreen {

    public static String appName = "dtclicklock";

    public static void initConfig() {

        if (iSDK_Constance.hasSDK_GDT) {

            // Same order as the other apps: before init(), which initData() follows.
            BTCInit.APPID= "YOUR_GDT_APP_ID_LOCKSCREEN";
            BTCInit.applyNativePosID = "YOUR_GDT_APPLY_POS_ID_LOCKSCREEN";
            BTCInit.streamNativePosID = "YOUR_GDT_STREAM_POS_ID_LOCKSCREEN";
        }

        BTCInit.init();
        BTCInit.initData();
    }
}
