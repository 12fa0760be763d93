// Stand-in for the Umeng crash SDK (UMCrash), which is not served: with no Umeng server, a custom
// log goes to the device log only.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {

    public static void generateCustomLog(Throwable e, String type) {
        Log.e("UMCrash", type, e);
    }

    public static void generateCustomLog(String e, String type) {
        Log.e("UMCrash", type + ": " + e);
    }
}
