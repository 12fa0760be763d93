package util;

import android.content.Context;

/**
 * Network state for the feedback screen.
 */
public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        return vendor.NetworkUtils.isNetworkAvailable(context);
    }
}
