package a;

import android.content.Context;

/**
 * Global flags of the bundled libraries (the wallpaper store, the ad wrappers, the update check).
 */
public class a_2 {

    /** Debug logging of the ad loads. */
    public static boolean a = false;

    /** Name of the app's main process. */
    public static String b;

    /** The application context, set by the application at start. */
    public static Context c;

    /** Overseas (Google Play) build. */
    public static boolean d = false;

    /** The GDT ad SDK is in this build (the api.* GDT wrappers). */
    public static boolean e = true;
}
