// Stand-in for the com.cmic.sso sign-in SDK (not served), which is not rebuilt: the answer to a
// sign-in request. The SDK calls onLoginResult; a caller overrides it or onResult.
package com.cmic.sso.sdk.auth;

import android.os.Bundle;

import org.json.JSONObject;

public interface AuthCallback {
    default void onLoginResult(String code, String desc, Bundle extras, JSONObject data) {
        onResult(code, desc, extras, data);
    }

    default void onResult(String code, String desc, Bundle extras, JSONObject data) {
    }
}
