package com.b.i;

import android.content.Context;

import vendor.NetworkUtils;

/**
 * Whether a network is there.
 */
public class NetworkState {

    public static boolean isAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
