package com.dt.idobox.global;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The box's stored settings: the APK cache limits, the first tab's titles, the rate prompt's
 * state, the tab and ad switches.
 */
public class GlobalConfigMgr {
    private static final long DEFAULT_CACHE_APK_DIR_SIZE = 100L * 1024 * 1024;
    private static final long DEFAULT_CACHE_APK_TIME = 7L * 24 * 60 * 60;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ibox_config", Context.MODE_PRIVATE);
    }

    /** Bytes the downloaded APKs may take. */
    public static long getCacheAPKDirSize(Context context) {
        return prefs(context).getLong("cache_apk_dir_size", DEFAULT_CACHE_APK_DIR_SIZE);
    }

    /** Seconds a downloaded APK is kept. */
    public static long getCacheAPKTime(Context context) {
        return prefs(context).getLong("cache_apk_time", DEFAULT_CACHE_APK_TIME);
    }

    public static String getTab1TitleNameCN(Context context) {
        return prefs(context).getString("tab1_title_cn", "推荐");
    }

    public static String getTab1TitleNameEN(Context context) {
        return prefs(context).getString("tab1_title_en", "Apps");
    }

    public static void setTab1TitleNameCN(Context context, String title) {
        prefs(context).edit().putString("tab1_title_cn", title).apply();
    }

    public static void setTab1TitileNameEN(Context context, String title) {
        prefs(context).edit().putString("tab1_title_en", title).apply();
    }

    public static void setTab2TitleNameEN(Context context, String title) {
        prefs(context).edit().putString("tab2_title_en", title).apply();
    }

    /** True once the user went to the market from the rate prompt. */
    public static boolean getIsRank(Context context) {
        return prefs(context).getBoolean("is_rank", false);
    }

    public static void setIsRank(Context context, boolean rank) {
        prefs(context).edit().putBoolean("is_rank", rank).apply();
    }

    /** When the rate prompt was last turned down, in seconds; 0 when never. */
    public static long getLastRankAlertTime(Context context) {
        return prefs(context).getLong("last_rank_alert_time", 0);
    }

    public static void setLastRankAlertTime(Context context, long seconds) {
        prefs(context).edit().putLong("last_rank_alert_time", seconds).apply();
    }

    public static void setTab2Switch(Context context, boolean show) {
        prefs(context).edit().putBoolean("tab2_switch", show).apply();
    }

    /** The server's ad switch list, as ADSwitchManager writes it. */
    public static void setAdsSwitch(Context context, String switches) {
        prefs(context).edit().putString("ads_switch", switches).apply();
    }
}
