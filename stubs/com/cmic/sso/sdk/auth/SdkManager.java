// Stand-in for the com.cmic.sso sign-in SDK (not served), which is not rebuilt: holds the
// listeners of the app that asked for a sign-in. Until the app sets them, results go to the log.
package com.cmic.sso.sdk.auth;

import android.content.Context;

import com.cmic.sso.sdk.utils.Logger;

import org.json.JSONObject;

public final class SdkManager {
    public interface ResultListener {
        void onResult(JSONObject result);
    }

    public interface Callback {
        void callback(JSONObject result);
    }

    private static final SdkManager INSTANCE = new SdkManager();

    /** Gets the sign-in screen's result. */
    public ResultListener resultListener = result -> Logger.logInfo("SdkManager", "result " + result);
    /** Gets the SMS form's result. */
    public Callback callback = result -> Logger.logInfo("SdkManager", "result " + result);

    public static SdkManager getInstance(Context context) {
        return INSTANCE;
    }
}
