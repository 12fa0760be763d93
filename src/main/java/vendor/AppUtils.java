package vendor;

/**
 * The panel's cached toggle states, written by the state receiver, ToggleStateUpdater and the
 * toggles, and read when the key icons are drawn.
 */
public class AppUtils {
    public static boolean wifiEnabled = false;
    public static boolean mobileDataEnabled = false;
    public static boolean bluetoothEnabled = false;
    public static boolean flashlightOn = false;
}
