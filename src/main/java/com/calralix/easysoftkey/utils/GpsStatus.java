/*
 * Reports whether the "gps" location provider is enabled, as read from the secure system settings.
 */
package com.calralix.easysoftkey.utils;

import android.content.Context;
import android.provider.Settings;

public final class GpsStatus {
    public static boolean isGpsEnabled(Context context) {
        return Settings.Secure.isLocationProviderEnabled(context.getContentResolver(), "gps");
    }
}
