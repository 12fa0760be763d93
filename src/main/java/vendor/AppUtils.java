package vendor;

import android.content.Context;
import android.provider.Settings;

/**
 * The panel's cached toggle states, written by the state receiver, ToggleStateUpdater and the
 * toggles, and read when the key icons are drawn.
 */
public class AppUtils {
    public static boolean wifiEnabled = false;
    public static boolean mobileDataEnabled = false;
    public static boolean bluetoothEnabled = false;
    public static boolean flashlightOn = false;

    /**
     * The system's own answer (API 23+), which OverlayPermissionChecker takes on Vivo when the
     * ROM's record holds no row for this app.
     */
    public static boolean hasFloatWindowPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
