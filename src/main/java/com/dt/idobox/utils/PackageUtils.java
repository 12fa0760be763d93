package com.dt.idobox.utils;

import android.content.Context;
import android.content.Intent;

import appkit.util.DeviceInfo;

import com.lanvenor.autoupdater.util.AppUtils;

import vendor.AppVersion;

/**
 * Installed apps, this app's name and version, and the installer for a downloaded APK.
 */
public class PackageUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppUtils.isAppInstalled(context, packageName);
    }

    public static int getVersionCode(Context context) {
        return AppVersion.getVersionCode(context);
    }

    public static String getAppName(Context context) {
        return DeviceInfo.getAppName(context);
    }

    /** True when the file is an APK the package manager can read. */
    public static boolean checkApkValidity(Context context, String path) {
        return DeviceInfo.isValidApk(context, path);
    }

    public static Intent getInstallAppIntent(Context context, String path) {
        return DeviceInfo.installIntent(context, path);
    }

    public static void installApp(Context context, String path) {
        DeviceInfo.installApk(context, path);
    }

    /** Opens the installer on a finished download. */
    public static void installAppAndRunAfterInstall(Context context, String path) {
        installApp(context, path);
    }

    /** The same, for a download from the given DownloadManager.DLFromOrigin value. */
    public static void installAppAndRunAfterInstall(Context context, String path, int origin) {
        installApp(context, path);
    }

    /** Starts the app's launcher screen, when it has one. */
    public static void startupApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
