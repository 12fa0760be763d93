package com.calralix.easysoftkey.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class SettingsUtils {

    /**
     * Opens the system accessibility settings, where MyAccessibilityService is switched on.
     */
    public static void openAccessibilitySettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
