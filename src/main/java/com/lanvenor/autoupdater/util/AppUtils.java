package com.lanvenor.autoupdater.util;

import android.content.Context;
import android.content.pm.PackageManager;

import appkit.util.DeviceInfo;

/**
 * Installed packages and this app's name.
 */
public class AppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAppName(Context context) {
        return DeviceInfo.getAppName(context);
    }
}
