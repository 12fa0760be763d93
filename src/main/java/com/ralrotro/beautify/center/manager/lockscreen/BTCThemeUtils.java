package com.ralrotro.beautify.center.manager.lockscreen;

import com.b.a.BasePaths;
import com.ralrotro.beautify.center.utils.BTCPathConstanceBeautifyCenter;

import java.io.File;

/**
 * Where the store's downloads go, and the lock-screen theme in use.
 */
public class BTCThemeUtils {

    /**
     * The lock-screen theme in use, as the base library's setting "usedTheme" holds it; null for the
     * default theme. The lock-screen app, which applies the themes, is not in the tree.
     */
    public static String getUsedTheme() {
        return com.b.e.Prefs.getString("usedTheme", null);
    }

    /** A lock-screen theme is downloaded here, then copied among the theme zips. */
    public static String getThemeDLPath(String name) {
        return BasePaths.BASE_PATH + File.separator + "download" + File.separator + name;
    }

    public static String getWallPaperDLPath(String name, String fileName) {
        return BTCThemeHelper.WALLPAPER_PATH + name + fileName;
    }

    public static String getWidgetDLPath(String name) {
        return BTCPathConstanceBeautifyCenter.WIDGET_THEME_ZIP_PATH + name;
    }

    public static String getAdvertAppDLPath(String name) {
        return BTCPathConstanceBeautifyCenter.ADVERTAPP_PATH + name;
    }
}
