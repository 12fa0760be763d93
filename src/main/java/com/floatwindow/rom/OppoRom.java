package com.floatwindow.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Checks for ColorOS (Oppo) and opens its start-up manager for this app.
 */
public class OppoRom {

    public static boolean isOppo() {
        return Build.MANUFACTURER.toUpperCase().contains("OPPO");
    }

    /**
     * Opens the first start-up manager page that this ColorOS version has. Returns false when
     * none of them is installed, and nothing is opened.
     */
    public static boolean openAutoStartSettings(Context context) {
        return startFirst(context,
                new ComponentName("com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
                new ComponentName("com.coloros.safecenter",
                        "com.coloros.safecenter.startupapp.StartupAppListActivity"),
                new ComponentName("com.oppo.safe",
                        "com.oppo.safe.permission.startup.StartupAppListActivity"));
    }

    /**
     * Starts the first of the given pages that resolves; false when none does.
     */
    static boolean startFirst(Context context, ComponentName... pages) {
        for (ComponentName page : pages) {
            Intent intent = new Intent();
            intent.setComponent(page);
            intent.putExtra("packageName", context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }
}
