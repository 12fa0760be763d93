package api.calculators;

import a.iSDK_Constance;

import android.content.Context;

import api.toolbox.BeautyCenter_toolbox;

import com.ralrotro.beautify.center.BTCInit;

/**
 * 计算器美化中心
 * */
public class BeautyCenter_calculators extends BeautyApi_toolbox {
    public static String appName = "dtCalculator";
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

    /** As the facade's implementation: the config, then the store with this app's page. */
    @Override
    public void init(Context context) { initConfig(); }

    @Override
    public void showActivity(Context context) { BeautyCenter_toolbox.showActivity(context, appName); }
}
