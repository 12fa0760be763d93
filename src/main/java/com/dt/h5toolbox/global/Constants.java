package com.dt.h5toolbox.global;

import android.os.Environment;

import java.io.File;

/**
 * The web toolbox's settings: where the page's APKs are saved, and the screen size Kh5elf
 * measures.
 */
public class Constants {
    public static String DOWNDIR = Environment.getExternalStorageDirectory() + File.separator + "IBOX/download/";
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
}
