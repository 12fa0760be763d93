package com.b.i;

import android.content.Context;
import android.content.Intent;

import appkit.util.DeviceInfo;

import com.lanvenor.autoupdater.util.AppUtils;

/**
 * Packages: this app's name, whether an app is installed, and the installer for an APK.
 */
public class Packages {

    public static String ownPackageName() {
        return AppContext.get().getPackageName();
    }

    public static boolean isInstalled(Context context, String packageName) {
        return AppUtils.isAppInstalled(context, packageName);
    }

    public static void install(Context context, String apkPath) {
        DeviceInfo.installApk(context, apkPath);
    }

    /** Opens the app when it is installed, else installs it from the APK. */
    public static void openOrInstall(Context context, String apkPath, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            install(context, apkPath);
        }
    }
}
