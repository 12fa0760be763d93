// Stand-in for the com.cmic.sso sign-in SDK (not served): sign-in is a service that is not
// rebuilt, so there is none here and every request is answered, on the main thread as the SDK
// answers, with the failure NO_SERVICE. Nobody is ever signed in.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthManager {
    public static final String NO_SERVICE = "200000";
    public static final String NO_SERVICE_DESC = "no sign-in service";

    private static final AuthManager INSTANCE = new AuthManager();

    public static AuthManager getInstance(Context context) {
        return INSTANCE;
    }

    public void loginAuth(Bundle extras, AuthCallback callback) {
        refuse(extras, callback);
    }

    public void requestLoginWithType(String authType, Bundle extras, AuthCallback callback) {
        refuse(extras, callback);
    }

    public void requestLogin(Bundle extras, AuthCallback callback) {
        refuse(extras, callback);
    }

    private static void refuse(Bundle extras, AuthCallback callback) {
        JSONObject data = failure();
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onLoginResult(NO_SERVICE, NO_SERVICE_DESC, extras, data));
    }

    /** The data of the failure answer, as the screens read it. */
    public static JSONObject failure() {
        try {
            return new JSONObject().put("resultCode", NO_SERVICE).put("desc", NO_SERVICE_DESC);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
