/*
 * Caches device checks in static Boolean fields that stay null until first computed. isLgDevice
 * compares Build.BRAND with "lge" once and keeps the answer in cachedLge.
 */
package com.calralix.easysoftkey.utils;

import android.annotation.SuppressLint;
import android.os.Build;

@SuppressLint("NewApi")
public class DeviceUtils {


	static Boolean cachedFlag5;
	static Boolean cachedFlag4;
	static Boolean cachedFlag3;
	static Boolean cachedFlag2;
	static Boolean cachedFlag1;
	static String cachedBrand;

    public static Boolean cachedFlag6;
    public static Boolean cachedLge;
    private static Boolean cachedFlag7;
    public static Boolean cachedFlag8;
    private static Boolean cachedFlag9;
    private static Boolean cachedFlag10;
    private static Boolean cachedFlag11;


    private static Boolean cachedFlag12;


    public static boolean isLgDevice() {
        // cachedLge is public, so code elsewhere may set it and override the brand check.
        if (cachedLge == null) {
            cachedLge = Build.BRAND.equals("lge");
        }
        return cachedLge.booleanValue();
    }

}
