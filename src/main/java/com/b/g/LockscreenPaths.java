package com.b.g;

import android.os.Environment;

import java.io.File;

/**
 * Where the lock-screen themes' zip files are kept, on the shared storage the lock-screen app
 * reads.
 */
public class LockscreenPaths {
    public static final String THEME_ZIP_PATH = Environment.getExternalStorageDirectory() + File.separator
            + "iDoLockscreen" + File.separator + "themeZip/";
}
