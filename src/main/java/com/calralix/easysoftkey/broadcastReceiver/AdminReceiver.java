package com.calralix.easysoftkey.broadcastReceiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin component; its policy (force-lock) is in res/xml/device_admin.xml. It lets
 * the panel's lock key call DevicePolicyManager.lockNow.
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
