/*
 * Keeps a single record of which wallpaper is current (a mode and, for files, a path), saved in
 * private SharedPreferences and cached in fields. Mode and path are read lazily through
 * getValueMode and getValuePath, so the first read loads them from preferences and later reads use
 * the fields. setWallpaperAsPath is the main writer: it checks the file, streams it to the system
 * WallpaperManager, and records MODE_FILE with the path only after that works. A separate
 * wallpaper index is saved straight to preferences with no cache.
 */
package com.ralrotro.beautify.center.manager.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.b.i.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 作用:系统壁纸管理 单列类
 */
public class BTCRalrotroWallpaperManager {
    /**
     * Lazily created by getInstance; after destroyBTCIdoolsWalllPaperManager clears it, the next
     * getInstance builds a fresh object that reloads mode and path from preferences.
     */
    private static BTCRalrotroWallpaperManager mWallpaperManager;
    /**
     * 模式：未设置
     */
    public static final int MODE_UNSET = 1;
    /**
     * 模式：本地文件
     */
    public static final int MODE_FILE = 2;
    /**
     * 模式：桌面
     */
    public static final int MODE_DESKTOP = 3;
    /**
     * 模式：主题系统壁纸
     */
    public static final int MODE_THEME = 4;

    /**
     * getCode returns this count as the code when the mode is MODE_DESKTOP.
     */
    private static int despTopCnt = 0;
    private Drawable mDrawable;

    private static final String FILE_NAME = "WallpaperManager_file_name";
    private static final String KEY_MODE = "WallpaperManager_key_mode";
    private static final String KEY_PATH = "WallpaperManager_key_path";
    private static final String KEY_INDEX = "WallpaperManager_key_index";
    /**
     * 0 means "not loaded yet"; no mode constant is 0, so the first getValueMode reads
     * preferences, falling back to MODE_UNSET.
     */
    private int value_mode = 0;
    /**
     * null means "not loaded yet"; getValuePath replaces it with the stored path, or "" if none is
     * stored.
     */
    private String value_path = null;
    private SharedPreferences sp;

    public static BTCRalrotroWallpaperManager getInstance() {
        // Creation runs under the class lock, so two threads making the first call do not build
        // two instances.
        synchronized (BTCRalrotroWallpaperManager.class) {
            if (mWallpaperManager == null) {
                mWallpaperManager = new BTCRalrotroWallpaperManager();
            }
        }
        return mWallpaperManager;
    }

    public static void destroyBTCIdoolsWalllPaperManager() {
        if (mWallpaperManager != null) {
            mWallpaperManager = null;
        }
    }

    public Drawable getCurrentWallPaperDrawable() {
        return mDrawable;
    }

    /**
     * Preferences come from the context returned by AppContext.get(), so it must be ready before
     * the first getInstance().
     */
    private BTCRalrotroWallpaperManager() {
        sp = AppContext.get().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }


    /**
     * 是不是桌面壁纸
     *
     * @return 是不是桌面壁纸
     */
    public boolean isDesktopWallpaper() {
        return getValueMode() == MODE_DESKTOP;
    }


    /**
     * 模式
     */
    private void setValueMode(int value) {
        // Loads the stored mode first so the comparison is against the real saved value, not the 0
        // sentinel; an unchanged mode is then not rewritten.
        getValueMode();
        if (value_mode != value) {
            value_mode = value;
            sp.edit().putInt(KEY_MODE, value_mode).apply();
        }
    }

    private int getValueMode() {
        if (value_mode == 0) {
            value_mode = sp.getInt(KEY_MODE, MODE_UNSET);
        }
        return value_mode;
    }

    public String getModeStr() {
        // "null" is returned only for a stored value outside the four mode constants.
        String mode = "null";
        switch (getValueMode()) {
            case MODE_UNSET:
                mode = "UNSET";
                break;
            case MODE_FILE:
                mode = "FILE";
                break;
            case MODE_DESKTOP:
                mode = "DESKTOP";
                break;
            case MODE_THEME:
                mode = "THEME";
                break;
            default:
                break;
        }
        return mode;
    }

    /**
     * 路径
     */
    private void setValuePath(String value) {
        // Called first so value_path is loaded and non-null before equals is called on it.
        getValuePath();
        if (!value_path.equals(value)) {
            value_path = value;
            sp.edit().putString(KEY_PATH, value_path).apply();
        }
    }

    public String getValuePath() {
        if (value_path == null) {
            value_path = sp.getString(KEY_PATH, "");
        }
        return value_path;
    }

    /**
     * 根据路径设置壁纸
     */
    public boolean setWallpaperAsPath(String path) {
        boolean setPath = false;
        // Returns false without touching anything for an empty path, or when the same file is
        // already active, e.g. mode FILE with saved path "/a.jpg" and a new request for "/a.jpg".
        if (TextUtils.isEmpty(path) || (getValueMode() == MODE_FILE && path.equals(getValuePath()))) {
            return setPath;
        }
        // 校验文件
        boolean isFile = false;
        File file = null;
        if (path != null && !TextUtils.isEmpty(path)) {
            try {
                file = new File(path);
                // Only an existing regular file passes; a directory or missing path goes to the
                // reset branch below.
                if (file.isFile() && file.exists()) {
                    isFile = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (isFile) {
            try {
                //获取文件流
                InputStream is = new FileInputStream(file);
                if (is != null) {
                    //传送InputStream到墙纸管理器中
                    WallpaperManager.getInstance(AppContext.get()).setStream(is);
                    is.close();
                }
                // Mode and path are saved only once the stream is set, so a failed set keeps the
                // earlier state and the same path can be tried again.
                setValueMode(MODE_FILE);
                setValuePath(path);
                setPath = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // A path that is not a usable file clears the record to UNSET and "" and returns
            // false; the system wallpaper itself is left as it was.
            setValueMode(MODE_UNSET);
            setValuePath("");
        }
        return setPath;
    }

    /**
     * 设置为默认壁纸
     */
    public void setWallpaperAsDefault(Context context) {
        // Only the stored mode and path are reset here; the system wallpaper is not changed by
        // this method.
        if (!isDefaultWallpaper()) {//如果当前不是默认壁纸则重置
            setValueMode(MODE_UNSET);
            setValuePath("");
        }
    }

    /**
     * 获取当前壁纸的标识: 文件模式为路径, 桌面模式为计数, 其余为模式值
     */
    public String getCode() {
        String code = "";
        switch (getValueMode()) {
            // The switch picks by value, not by order, so this branch still covers only the modes
            // not listed below, e.g. MODE_THEME gives "4" and MODE_UNSET gives "1".
            default:
                code = getValueMode() + "";
                break;
            case MODE_FILE:
                code = getValuePath();
                break;
            case MODE_DESKTOP:
                code = despTopCnt + "";
                break;
        }
        return code;
    }

    /**
     * 设置当前的壁纸索引
     */
    public void setWallpaperIndex(int index) {
        // Written straight to preferences with apply; unlike mode and path, the index is not
        // cached in a field.
        sp.edit().putInt(KEY_INDEX, index).apply();
    }

    /**
     * 获取当前的壁纸索引
     */
    public String getWallpaperIndex() {
        // Gives "3" when no index was ever saved.
        return sp.getInt(KEY_INDEX, 3) + "";
    }

    public int getWallpaperMode() {
        return getValueMode();
    }

    /**
     * 是否是自定义壁纸
     */
    public boolean isFileWallpaper() {
        return getValueMode() == MODE_FILE;
    }

    /**
     * 是不是主题壁纸
     */
    public boolean isThemeWallpaper() {
        return getValueMode() == MODE_THEME;
    }

    /**
     * 是不是系统默认的壁纸
     */
    public boolean isDefaultWallpaper() {
        // A fresh install with no stored mode also counts as default, because getValueMode falls
        // back to MODE_UNSET.
        return getValueMode() == MODE_UNSET;
    }

    /**
     * 作用:获取高斯模糊后的图片
     */
    public interface WallpaperGaussListener {
        void wallpaperGauss(Bitmap bitmap);
    }
}
