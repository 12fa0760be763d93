package com.zenvivel.toutiaolibrary;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Initialises the ByteDance ad SDK once and hands out its ad manager to the TT_* loaders.
 */
public class TTManagerHolder {

    private static boolean sInit;

    /**
     * Null until doInit has run; the loaders then report error 666.
     */
    public static TTAdManager get() {
        return sInit ? TTAdSdk.getAdManager() : null;
    }

    public static synchronized void doInit(Context context, String appId, boolean debug) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).debug(debug).build());
            sInit = true;
        }
    }
}
