/*
 * Typed getters and setters over one SharedPreferences file, "global_config", opened with mode 0
 * (private). Every setter builds a one-key edit and passes it to EditorCompat.commitEditor, which
 * applies or commits it; getters return the default written in each call when the key is absent.
 * saveCommonUseTasks stores a task list as the Base64 text from DeviceUtils.toBase64.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class PrefsStore {
    @SuppressLint("CommitPrefEdits")
    public static void setThumbUped(Context context, boolean isThumbUped) {
        SharedPreferences settings = context.getSharedPreferences("global_config", 0);
        EditorCompat.commitEditor(settings.edit().putBoolean("show_thumbuped", isThumbUped));
    }

    public static boolean isDesktopOnly(Context context) {
        return context.getSharedPreferences("global_config", 0).getBoolean("desktop_only", false);
    }

    /**
     * The boxed Boolean is unboxed for putBoolean, so a null argument throws NullPointerException;
     * the same holds for the other boxed setters here.
     */
    public static void setDesktopOnly(Context context, Boolean isDesktopOnly) {
        SharedPreferences settings = context.getSharedPreferences("global_config", 0);
        EditorCompat.commitEditor(settings.edit().putBoolean("desktop_only", isDesktopOnly));
    }

    public static void setBtnTime(Context context, Long time) {
        SharedPreferences settings = context.getSharedPreferences("global_config", 0);
        EditorCompat.commitEditor(settings.edit().putLong("btntime", time));
    }

    /**
     * Defaults to true, so a fresh install reads as a first start until false is stored.
     */
    public static boolean isFirstStart(Context context) {
        return context.getSharedPreferences("global_config", 0).getBoolean("first_start", true);
    }

    public static void setFirstStart(Context context, Boolean isFirstStart) {
        SharedPreferences settings = context.getSharedPreferences("global_config", 0);
        EditorCompat.commitEditor(settings.edit().putBoolean("first_start", isFirstStart));
    }

    public static void setFloatButtonKillLocation(Context context, String killLocation) {
        SharedPreferences settings = context.getSharedPreferences("global_config", 0);
        EditorCompat.commitEditor(settings.edit().putString("float_button_kill_location", killLocation));
    }

    public static int getFloatAlpha(Context context) {
        return context.getSharedPreferences("global_config", 0).getInt("float_alpha_int", 255);
    }

    /**
     * The default is computed on each read as 50 dp in pixels, e.g. 150 at density 3.0.
     */
    public static int getFloatScale(Context context) {
        return context.getSharedPreferences("global_config", 0).getInt("float_scale", DeviceUtils.dpToPx(context, 50.0F));
    }

    public static String getThemeName(Context context) {
        return context.getSharedPreferences("global_config", 0).getString("theme_name", "theme_default");
    }

    public static void setThemeName(Context context, String name) {
        SharedPreferences settings = context.getSharedPreferences("global_config", 0);
        EditorCompat.commitEditor(settings.edit().putString("theme_name", name));
    }

    public static boolean isFloatButtonShown(Context context) {
        return context.getSharedPreferences("global_config", 0).getBoolean("is_display_float_button", true);
    }

    public static void setFloatButtonShown(Context context, Boolean isShown) {
        SharedPreferences settings = context.getSharedPreferences("global_config", 0);
        EditorCompat.commitEditor(settings.edit().putBoolean("is_display_float_button", isShown));
    }

    /**
     * Reads its own "panel_name" key but shares the "theme_default" default with getThemeName.
     */
    public static String getPanelName(Context context) {
        return context.getSharedPreferences("global_config", 0).getString("panel_name", "theme_default");
    }

    /**
     * Stores the whole list as one string under "common_use_tasks"; if serialization fails, the
     * error is logged and the saved value is left unchanged.
     */
    @SuppressLint("CommitPrefEdits")
    public static void saveCommonUseTasks(Context context, ArrayList<HashMap<String, Object>> mArrayList) {
        //Serialize to a Base64 string
        try {
            String objectStr = DeviceUtils.toBase64(mArrayList);
            SharedPreferences settings = context.getSharedPreferences("global_config", 0);
            EditorCompat.commitEditor(settings.edit().putString("common_use_tasks", objectStr));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
