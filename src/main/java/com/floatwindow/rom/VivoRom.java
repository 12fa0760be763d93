package com.floatwindow.rom;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

/**
 * Checks for Funtouch OS (Vivo) and opens its permission manager for this app.
 */
public class VivoRom {

    public static boolean isVivo() {
        return Build.MANUFACTURER.toUpperCase().contains("VIVO");
    }

    /**
     * Opens the permission manager, where floating windows and background start-up are allowed.
     * Returns false when this Funtouch version has none of the known pages.
     */
    public static boolean openPermissionManager(Context context) {
        return OppoRom.startFirst(context,
                new ComponentName("com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"),
                new ComponentName("com.iqoo.secure",
                        "com.iqoo.secure.safecenter.SoftPermissionDetailActivity"),
                new ComponentName("com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
    }
}
