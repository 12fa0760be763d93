package com.floatwindow.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Checks for Flyme (Meizu) and opens its security pages for this app.
 */
public class MeizuRom {

    /**
     * Flyme names itself in the build display id, for example "Flyme 6.1.0A".
     */
    public static boolean isMeizu() {
        return Build.DISPLAY.toLowerCase().contains("flyme")
                || Build.MANUFACTURER.toUpperCase().contains("MEIZU");
    }

    /**
     * Opens the app's permission page, which holds the floating-window switch. Throws
     * ActivityNotFoundException when the page is absent; callers fall back to the app details.
     */
    public static void openFloatWindowSettings(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
        intent.putExtra("packageName", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the background-run manager, where auto start is allowed. Throws
     * ActivityNotFoundException when the page is absent.
     */
    public static void openAutoStartSettings(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.meizu.safe",
                "com.meizu.safe.permission.SmartBGActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
