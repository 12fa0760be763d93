package com.b.g;

import android.os.Environment;

import java.io.File;

/**
 * Where the lock-screen themes' zip files are kept, on the shared storage the lock-screen app reads.
 */
public class a_2 {
    public static final String THEME_ZIP_PATH = Environment.getExternalStorageDirectory() + File.separator
            + "iDoLockscreen" + File.separator + "themeZip/";
}
