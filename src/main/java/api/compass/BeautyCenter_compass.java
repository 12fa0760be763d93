package api.compass;

import a.iSDK_Constance;

import com.ralrotro.beautify.center.BTCInit;

/**
 * 指南针美化中心
 * */
public class BeautyCenter_compass {
    public static String appName = "dtCompass";
    public static void initConfig() {
        // The ad IDs are assigned only when iSDK_Constance.hasSDK_GDT holds, before init; initData
        // follows init.
        if (iSDK_Constance.hasSDK_GDT){
            BTCInit.APPID = "YOUR_GDT_APP_ID";
            BTCInit.applyNativePosID = "YOUR_GDT_APPLY_NATIVE_POS_ID";
            BTCInit.streamNativePosID = "YOUR_GDT_STREAM_NATIVE_POS_ID";
        }
        BTCInit.init();
        BTCInit.initData();
    }
}
