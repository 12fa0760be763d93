package appkit.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Package-file helpers of the download manager: checks a downloaded APK, reads its package name,
 * and opens the system installer on it (through the app's FileProvider from Android 7 on).
 */
public class DeviceInfo {

    /** True when the file is an APK the package manager can read. */
    public static boolean isValidApk(Context context, String path) {
        return getApkPackageName(context, path) != null;
    }

    /** The package name inside the APK, or null when it is no readable APK. */
    public static String getApkPackageName(Context context, String path) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? null : info.packageName;
    }

    /** Offers to install an APK found complete when the manager starts. */
    public static void promptInstall(Context context, String path) {
        installApk(context, path);
    }

    public static void installApk(Context context, String path) {
        context.startActivity(installIntent(context, path).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void installApkByActivity(Activity activity, String path) {
        activity.startActivity(installIntent(activity, path));
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The name the app's notification channels show in the system settings: the app's name. */
    public static String getNotificationChannelName(Context context) {
        return getAppName(context);
    }

    /** The device maker in lower case, e.g. "huawei". */
    public static String getManufacturer(Context context) {
        return Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }

    public static Intent installIntent(Context context, String path) {
        File file = new File(path);
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        return new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
