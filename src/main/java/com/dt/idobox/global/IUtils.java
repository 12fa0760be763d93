package com.dt.idobox.global;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.vallelia.dlmgr.common.Common;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The box's set-up and small helpers.
 */
public class IUtils {

    /** Points the box's folders (Constants.IBOXDIR and below) at this app's files; SERVER stays. */
    public static void initBoxServerUrlVersion(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        Constants.IBOXDIR = base.getPath() + "/IBOX/";
        Constants.ICONDIR = Constants.IBOXDIR + "icon/";
        Constants.DOWNDIR = Constants.IBOXDIR + "download/";
    }

    /** Sets Universal-Image-Loader up for the box's icons. */
    public static void initImageLoaderConfig(Context context) {
        Common.initImageLoaderConfig(context);
    }

    public static void initScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Constants.SCREEN_WIDTH = metrics.widthPixels;
        Constants.SCREEN_HEIGHT = metrics.heightPixels;
    }

    /**
     * The box's statistics (AnalysisMgr) are only kept on the device: their upload has no server
     * in this tree, so there is no alarm to set.
     */
    public static void startAnalysisTimerAlarm(Context context) {
    }

    public static void inflaterToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** True when packageName is installed in an older version than versionCode. */
    public static boolean isNewUpdate(Context context, String packageName, String versionCode) {
        try {
            int installed = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            return installed < Integer.parseInt(versionCode);
        } catch (Exception e) {
            return false;
        }
    }

    /** The file name an icon is kept under: the last part of its URL. */
    public static String getIconNameByUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static Intent getLaunchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** The file name of an app's downloaded APK: the MD5 of its package and version. */
    public static String getMD5APKName(String packageName, String versionCode) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((packageName + versionCode).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest)) + ".apk";
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
