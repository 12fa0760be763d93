package com.dt.idobox.mgr;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cytalin.ggs.MtkMgr;
import com.dt.idobox.utils.PackageUtils;

/**
 * This app's channel, and the market pages the box sends the user to.
 */
public class ChannelMgr {

    public static String getUmengChannel(Context context) {
        return MtkMgr.getUmengChannel(context);
    }

    /** Opens this app's market page. */
    public static void appRate(Context context) {
        appRate(context, context.getPackageName());
    }

    /** Opens the market page of packageName, when a market is there. */
    public static void appRate(Context context, String packageName) {
        try {
            context.startActivity(marketPage(packageName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page of searchPkg in the market app marketPkg (its screen searchViewName when given), or
     * null when that market is not installed.
     */
    public static Intent getMarket(String marketPkg, String searchViewName, String searchPkg, Context context) {
        if (TextUtils.isEmpty(marketPkg) || !PackageUtils.isAppInstalled(context, marketPkg)) {
            return null;
        }
        Intent intent = marketPage(searchPkg).setPackage(marketPkg);
        if (!TextUtils.isEmpty(searchViewName)) {
            intent.setClassName(marketPkg, searchViewName);
        }
        return intent;
    }

    /** The app's page in the Play store. */
    public static Intent getJump2Googleplay(Context context, String packageName) {
        return marketPage(packageName).setPackage("com.android.vending");
    }

    private static Intent marketPage(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
