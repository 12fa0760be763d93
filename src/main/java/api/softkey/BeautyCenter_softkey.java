package api.softkey;

import a.iSDK_Constance;

import com.ralrotro.beautify.center.BTCInit;

/**
 * Easysoftkey App
 *
 */
public class BeautyCenter_softkey {

    public static String appName = "dtSoftkey";

    public static void initConfig() {

        if (iSDK_Constance.hasSDK_GDT) {

            // Set before init(), so init() sees these IDs; initData() follows init().
            BTCInit.APPID= "YOUR_GDT_APP_ID_SOFTKEY";
            BTCInit.applyNativePosID = "YOUR_GDT_APPLY_POS_ID_SOFTKEY";
            BTCInit.streamNativePosID = "YOUR_GDT_STREAM_POS_ID_SOFTKEY";
        }

        BTCInit.init();
        BTCInit.initData();
    }
}
