/*
 * Opens an app's Google Play listing. It first looks for an activity in the Play Store package
 * that can handle the intent and launches it directly. If there is none, it opens the Play web
 * details page instead.
 */
package com.ralrotro.beautify.center.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.b.i.AppContext;

import java.util.List;

/**
 * 作用:主要是用于发出一些公用行为
 */
public class BTCBusinessUtils {
    /**
     * 跳转到GooglePlay
     */
    public static void openGooglePlayByPkg(String packageName, boolean pkg) {
        Intent intent;
        // With pkg true the argument is a package id placed into a market details URI; with pkg
        // false the argument is parsed as a full URI.
        if (pkg) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(packageName));
        }
        //获取所有能处理该Intent的应用列表
        List<ResolveInfo> apps = AppContext.get().getPackageManager().queryIntentActivities(intent, 0);
        boolean findMarket = false;
        //遍历所有应用列表,看是否有GooglePlay的匹配程序
        for (ResolveInfo app : apps) {
            String packageName2 = app.activityInfo.applicationInfo.packageName;
            // Pinning the component makes the Play Store app open the intent, not a chooser or
            // another market app that can also handle it.
            if (packageName2.equals("com.android.vending")) {
                ActivityInfo activity = app.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                intent.setComponent(name);
                // NEW_TASK lets the activity start from the context given by AppContext.get(),
                // which need not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.get().startActivity(intent);
                findMarket = true;
                break;
            }
        }
        // Reached when no Play Store activity resolved, so the web listing is opened instead.
        if (!findMarket) {
            loadGooglePalayPageByPkg(packageName);
        }
    }

    /**
     * 跳转到GooglePlay的页面上
     */
    public static void loadGooglePalayPageByPkg(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.get().startActivity(intent);
    }

}
