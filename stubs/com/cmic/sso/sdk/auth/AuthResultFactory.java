// Stand-in for the com.cmic.sso sign-in SDK (not served), which is not rebuilt: builds the result
// the app's listener receives from the code, its text, the request's extras and its data.
package com.cmic.sso.sdk.auth;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthResultFactory {
    /** The extras the screens put in for the result. */
    private static final String[] HANDED_ON = {"token", "phonebetweentimes", "tokenbetweentimes"};

    public static JSONObject create(String code, String desc, Bundle extras, JSONObject data) {
        try {
            JSONObject result = data == null ? new JSONObject() : new JSONObject(data.toString());
            result.put("resultCode", code).put("desc", desc);
            for (String key : HANDED_ON) {
                if (extras != null && extras.getString(key) != null) {
                    result.put(key, extras.getString(key));
                }
            }
            return result;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
