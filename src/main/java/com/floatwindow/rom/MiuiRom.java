package com.floatwindow.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Checks for MIUI and opens its security-center pages for this app.
 */
public class MiuiRom {

    /**
     * MIUI sets ro.miui.ui.version.name (for example "V12"); other ROMs leave it empty.
     */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * Opens the permission editor, where "display pop-up windows" is granted. Throws
     * ActivityNotFoundException when the page is absent; callers fall back to the app details.
     */
    public static void openFloatWindowSettings(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the auto-start manager. Throws ActivityNotFoundException when the page is absent.
     */
    public static void openAutoStartSettings(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reads a system property through the hidden android.os.SystemProperties; "" when it is
     * unset or cannot be read.
     */
    static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            return (String) clazz.getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
