package a;

import android.content.Context;

/**
 * Global flags of the bundled libraries (the wallpaper store, the ad wrappers, the update check).
 */
public class iSDK_Constance {

    /** Debug logging of the ad loads. */
    public static boolean showLog = false;

    /** Name of the app's main process. */
    public static String processName;

    /** The application context, set by the application at start. */
    public static Context context;

    /** Overseas (Google Play) build. */
    public static boolean isGPVersion = false;

    /** The GDT ad SDK is in this build (the api.* GDT wrappers). */
    public static boolean hasSDK_GDT = true;
}
