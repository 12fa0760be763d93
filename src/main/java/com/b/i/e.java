package com.b.i;

import android.content.Context;

import vendor.NetworkUtils;

/**
 * Whether a network is there.
 */
public class e {

    public static boolean a(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
