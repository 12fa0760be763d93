package com.cytalin.ggs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The switch list and the market delay, kept in the "ggs_config" preferences.
 */
public class SharePreMgr {
    private static final String NAME = "ggs_config";
    private static final String KEY_MKT_DELAY_SDK = "mkt_delay_sdk";
    private static final String KEY_SDK_CLOSE_BY_MTK = "sdk_close_by_mtk";
    private static final String KEY_KG_SWITCH = "kg_switch";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Seconds since the epoch from which the SDK may show; 0 when not yet set.
     */
    public static long getMktDelaySDK(Context context) {
        return prefs(context).getLong(KEY_MKT_DELAY_SDK, 0);
    }

    public static void setMktDelaySDK(Context context, long time) {
        prefs(context).edit().putLong(KEY_MKT_DELAY_SDK, time).apply();
    }

    public static boolean getSDKCloseByMtk(Context context) {
        return prefs(context).getBoolean(KEY_SDK_CLOSE_BY_MTK, false);
    }

    public static void setSDKCloseByMtk(Context context, boolean close) {
        prefs(context).edit().putBoolean(KEY_SDK_CLOSE_BY_MTK, close).apply();
    }

    /**
     * The switch names turned off, as "[a, b]"; "" when never fetched.
     */
    public static String getKGgSwitch(Context context) {
        return prefs(context).getString(KEY_KG_SWITCH, "");
    }

    public static void setKGgSwitch(Context context, String status) {
        prefs(context).edit().putString(KEY_KG_SWITCH, status).apply();
    }
}
