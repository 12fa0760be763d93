package com.ralrotro.beautify.center.manager.wallpaper;

import java.io.File;

/**
 * The store's wallpaper in use.
 */
public class BTCWallPaperUtils {

    /** The name (without extension) of the store's file set as the wallpaper, or null. */
    public static String getUsedWallPaper() {
        BTCRalrotroWallpaperManager manager = BTCRalrotroWallpaperManager.getInstance();
        if (!manager.isFileWallpaper()) {
            return null;
        }
        String name = new File(manager.getValuePath()).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
