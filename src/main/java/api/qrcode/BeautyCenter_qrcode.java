package api.qrcode;

import a.iSDK_Constance;

import com.ralrotro.beautify.center.BTCInit;

/**
 * Qrcode App
 *
 */
public class BeautyCenter_qrcode {

    public static String appName = "dtqrcode";

    public static void initConfig() {

        if (iSDK_Constance.hasSDK_GDT) {

            // Set only when iSDK_Constance.hasSDK_GDT is true; otherwise init() runs with the IDs
            // already set.
            BTCInit.APPID= "YOUR_GDT_APP_ID_QRCODE";
            BTCInit.applyNativePosID = "YOUR_GDT_APPLY_POS_ID_QRCODE";
            BTCInit.streamNativePosID = "YOUR_GDT_STREAM_POS_ID_QRCODE";
        }

        BTCInit.init();
        BTCInit.initData();
    }
}
