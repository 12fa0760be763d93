// Stand-in for the Umeng update SDK, which is not served: the update check. Umeng's update server
// is gone, so a check never finds a newer version: it answers "no newer version" (1), or "no
// network" (3) when the device has none, through the listener on the main thread.
package com.umeng.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final int status = network != null && network.isConnected() ? 1 : 3;
        final UmengUpdateListener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.onUpdateReturned(status, null));
        }
    }
}
