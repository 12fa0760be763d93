/*
 * Helpers for app icon files: they choose where icon images live, read a package's version code,
 * write a bitmap to a file and close streams without throwing.
 */
package com.calralix.easysoftkey.indexer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IconFileUtils {

    /**
     * Prefers the external files dir for "image" plus /icon/ when storage is mounted and that dir
     * exists; otherwise uses the internal files dir plus /image/icon/. Nothing is created here.
     */
    public static String getIconDir(Context context) {
        if (isSdCardMounted()) {
            File pictureDir = context.getExternalFilesDir("image");
            if (pictureDir != null) {
                return pictureDir.getAbsolutePath() + "/icon/";
            }
        }
        return context.getFilesDir().getAbsolutePath() + "/image/icon/";
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static int getVersionCode(PackageManager manager, String packageName) {
        // Any failure, such as an unknown package, yields -1 instead of an exception.
        try {
            PackageInfo info = manager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String filePath, Bitmap.CompressFormat compressFormat, int quality) {
        // Stays false if the file cannot be opened or compress fails; the stream is closed either
        // way.
        boolean ret = false;
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(filePath);
            ret = bitmap.compress(compressFormat, quality, stream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(stream);
        }
        return ret;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
