package com.ralrotro.beautify.center.manager.lockscreen;

import com.b.a.BasePaths;
import com.b.g.LockscreenPaths;
import com.ralrotro.beautify.center.bean.BTCLocalBean;
import com.ralrotro.beautify.center.manager.wallpaper.BTCRalrotroWallpaperManager;
import com.ralrotro.beautify.center.utils.BTCPathConstanceBeautifyCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * What the store has on disk: the lock-screen themes' zips and the downloaded wallpapers, listed
 * by name.
 */
public class BTCThemeHelper {

    public static final String WALLPAPER_PATH = BasePaths.BASE_PATH + File.separator + "wallpaper/";

    /** The default lock-screen theme, then one item for each theme zip; the one in use is selected. */
    public static Collection<BTCLocalBean> getThemeData() {
        String used = BTCThemeUtils.getUsedTheme();
        List<BTCLocalBean> themes = new ArrayList<>();
        BTCLocalBean defaultTheme = new BTCLocalBean();
        defaultTheme.style = 11;
        defaultTheme.previewNameZH = "默认";
        defaultTheme.previewNameEN = "Default";
        defaultTheme.isSelected = used == null;
        themes.add(defaultTheme);
        for (File zip : files(LockscreenPaths.THEME_ZIP_PATH)) {
            BTCLocalBean theme = new BTCLocalBean();
            theme.style = 10;
            theme.themePackageName = zip.getName();
            theme.previewNameZH = theme.previewNameEN = zip.getName();
            theme.isSelected = zip.getName().equals(used);
            themes.add(theme);
        }
        return themes;
    }

    /** One item for each downloaded wallpaper; the one set as the wallpaper is selected. */
    public static Collection<BTCLocalBean> getWallpaperData() {
        BTCRalrotroWallpaperManager manager = BTCRalrotroWallpaperManager.getInstance();
        List<BTCLocalBean> wallpapers = new ArrayList<>();
        for (File file : files(WALLPAPER_PATH)) {
            BTCLocalBean wallpaper = new BTCLocalBean();
            wallpaper.style = 20;
            wallpaper.imagePath = file.getPath();
            wallpaper.isSelected = manager.isFileWallpaper() && file.getPath().equals(manager.getValuePath());
            wallpapers.add(wallpaper);
        }
        return wallpapers;
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteFile(File file) {
        for (File child : files(file.getPath())) {
            deleteFile(child);
        }
        file.delete();
    }

    public static boolean isExistsThemeZipFile(String name) {
        return has(LockscreenPaths.THEME_ZIP_PATH, name);
    }

    public static boolean isExistsWallPaper(String name) {
        return has(WALLPAPER_PATH, name);
    }

    /** Whether the weather widget's theme folder is there to take widget themes. */
    public static boolean getWidgetZipFile() {
        File folder = new File(BTCPathConstanceBeautifyCenter.WIDGET_THEME_ZIP_PATH);
        return folder.isDirectory() || folder.mkdirs();
    }

    private static boolean has(String folder, String name) {
        return new File(folder, name).exists();
    }

    private static List<File> files(String folder) {
        List<File> files = new ArrayList<>();
        File[] listed = new File(folder).listFiles();
        if (listed != null) {
            for (File file : listed) {
                files.add(file);
            }
        }
        Collections.sort(files);
        return files;
    }
}
