// Stand-in for the com.cmic.sso sign-in SDK (not served): the SMS codes come from the sign-in
// service, which is not rebuilt, so no code is sent and each request is answered, on the main
// thread, with the failure AuthManager.NO_SERVICE.
package com.cmic.sso.sdk.request.sms;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cmic.sso.sdk.auth.AuthManager;

import org.json.JSONObject;

public final class SmsManager {
    public SmsManager(Context context) {
    }

    public void sendSmsCode(Context context, Bundle extras, SmsCallback callback) {
        JSONObject data = AuthManager.failure();
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(
                AuthManager.NO_SERVICE, AuthManager.NO_SERVICE_DESC, data));
    }
}
