package api.flashlight;

import a.a_2;

import com.ralrotro.beautify.center.BTCInit;

/**
 * 手电筒美化中心
 * */
public class BeautyCenter_flashlight {
    public static String appName = "dtFlashLight";
    public static void initConfig() {
        BTCInit.initData();
        // The ad IDs are assigned only when a_2.e holds, after initData and before init.
        if (a_2.e){
            BTCInit.APPID = "YOUR_GDT_APP_ID";
            BTCInit.applyNativePosID = "YOUR_GDT_APPLY_NATIVE_POS_ID";
            BTCInit.streamNativePosID = "YOUR_GDT_STREAM_NATIVE_POS_ID";
        }
        BTCInit.init();
    }
}
