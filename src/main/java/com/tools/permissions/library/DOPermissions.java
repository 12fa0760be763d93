package com.tools.permissions.library;

import android.app.Activity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Asks for runtime permissions through EasyPermissions; the answer reaches the activity's
 * DOPermissionsCallbacks when it passes its onRequestPermissionsResult to EasyPermissions.
 */
public class DOPermissions {
    private static final DOPermissions instance = new DOPermissions();

    public static DOPermissions getInstance() {
        return instance;
    }

    /**
     * Requests perms, first showing rationale if the user declined them before.
     */
    public void b(Activity activity, String rationale, int requestCode, String... perms) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);
    }

    public interface DOPermissionsCallbacks extends EasyPermissions.PermissionCallbacks {
    }
}
