package com.b.i;

import android.os.Environment;

/**
 * The shared storage's state: 1 writable, 0 read-only, -1 none.
 */
public class StorageState {

    public static int get() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return 1;
        }
        return Environment.MEDIA_MOUNTED_READ_ONLY.equals(state) ? 0 : -1;
    }
}
