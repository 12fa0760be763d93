package permission;

import android.Manifest;

/**
 * Permissions the custom float-button image needs: it is picked from and saved to storage.
 */
public class AppPermissions {
    public static final String[] REQUIRED = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
}
