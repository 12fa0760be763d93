package api.softkey;

import a.a_2;

import com.ralrotro.beautify.center.BTCInit;

/**
 * Easysoftkey App
 *
 */
public class BeautyCenter_softkey {

    public static String appName = "dtSoftkey";

    public static void initConfig() {

        BTCInit.initData();

        if (a_2.e) {

            // Set between initData() and init(), so init() sees these IDs.
            BTCInit.APPID= "YOUR_GDT_APP_ID_SOFTKEY";
            BTCInit.applyNativePosID = "YOUR_GDT_APPLY_POS_ID_SOFTKEY";
            BTCInit.streamNativePosID = "YOUR_GDT_STREAM_POS_ID_SOFTKEY";
        }

        BTCInit.init();
    }
}
