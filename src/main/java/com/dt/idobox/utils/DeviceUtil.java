package com.dt.idobox.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.util.Locale;

public class DeviceUtil {

    /** The language of the device's locale, e.g. "zh" or "en". */
    public static String getLocalLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The Wi-Fi MAC address the system hands out, or "" without Wi-Fi. */
    public static String getLocalMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null || wifi.getConnectionInfo() == null ? "" : wifi.getConnectionInfo().getMacAddress();
    }
}
