package api.note;

import a.iSDK_Constance;

import android.content.Context;

import api.toolbox.BeautyCenter_toolbox;

import com.ralrotro.beautify.center.BTCInit;

/**
 * Note App
 *
 */
public class BeautyCenter_note extends BeautyApi_toolbox {

    /**
     * Tag under which this app is identified; BeautyCenter_toolbox copies it into its own appName
     * field.
     */
    public static String appName = "dtNote";

    public static void initConfig() {

        // The IDs are set before init(), so they are in place when init() runs; initData()
        // follows init().
        if (iSDK_Constance.hasSDK_GDT) {

            BTCInit.APPID= "YOUR_GDT_APP_ID_NOTE";
            BTCInit.applyNativePosID = "YOUR_GDT_APPLY_POS_ID_NOTE";
            BTCInit.streamNativePosID = "YOUR_GDT_STREAM_POS_ID_NOTE";
            System.out.println(BTCInit.APPID+" "+BTCInit.applyNativePosID+" "+BTCInit.streamNativePosID);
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
