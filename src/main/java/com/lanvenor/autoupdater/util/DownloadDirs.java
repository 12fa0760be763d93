package com.lanvenor.autoupdater.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the update packages are stored: the app's external download folder, else its own files.
 */
public class DownloadDirs {

    public static String getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
