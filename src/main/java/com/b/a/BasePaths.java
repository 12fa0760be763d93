package com.b.a;

import android.os.Environment;

import java.io.File;

/**
 * The base library's folders on the shared storage, which the path classes of its users extend.
 */
public class BasePaths {
    public static final String BASE_PATH = Environment.getExternalStorageDirectory() + File.separator + "BeautifyCenter";
    public static final String IMAGE_PATH = BASE_PATH + File.separator + "image/";
}
