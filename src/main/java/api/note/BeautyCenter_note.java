package api.note;

import a.a_2;

import com.ralrotro.beautify.center.BTCInit;

/**
 * Note App
 *
 */
public class BeautyCenter_note {

    /**
     * Tag under which this app is identified; BeautyCenter_toolbox copies it into its own appName
     * field.
     */
    public static String appName = "dtNote";

    public static void initConfig() {

        BTCInit.initData();

        // The IDs are set after initData() and before init(), so they are in place when init()
        // runs.
        if (a_2.e) {

            BTCInit.APPID= "YOUR_GDT_APP_ID_NOTE";
            BTCInit.applyNativePosID = "YOUR_GDT_APPLY_POS_ID_NOTE";
            BTCInit.streamNativePosID = "YOUR_GDT_STREAM_POS_ID_NOTE";
            System.out.println(BTCInit.APPID+" "+BTCInit.applyNativePosID+" "+BTCInit.streamNativePosID);
        }

        BTCInit.init();
    }
}
