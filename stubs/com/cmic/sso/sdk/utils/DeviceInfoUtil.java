// Stand-in for the com.cmic.sso sign-in SDK (not served), which is not rebuilt: the device and
// SIM ids it sends, read from the telephony service (empty where the system withholds them).
package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class DeviceInfoUtil {
    private final TelephonyManager telephony;

    private DeviceInfoUtil(Context context) {
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static DeviceInfoUtil getInstance(Context context) {
        return new DeviceInfoUtil(context);
    }

    public String getImei() {
        try {
            return telephony.getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getImsi() {
        try {
            return telephony.getSubscriberId();
        } catch (SecurityException e) {
            return "";
        }
    }
}
