/*
 * Holds the shared folder paths under external storage that the other classes build file names
 * from, plus the file name of the serialized switch object.
 */
package com.cytalin.ggs;

import android.os.Environment;

import java.io.File;

public class Constants {
    public static String BASEDIR = "";
    public static String IBOXDIR = Environment.getExternalStorageDirectory() + File.separator + "IBOX";
    /**
     * Same folder as IBOXDIR but with a trailing slash, so a name can be appended directly.
     */
    public static String ICONDIR = Environment.getExternalStorageDirectory() + File.separator + "IBOX/";
    public static String DOWNDIR = Environment.getExternalStorageDirectory() + File.separator + "IBOX/download/";
    public static String DATADIR = Environment.getExternalStorageDirectory() + File.separator + "IBOX/data/";
    public static String serial_switch = "switch";
}
