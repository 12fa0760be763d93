// Stand-in for the com.cmic.sso sign-in SDK (not served), which is not rebuilt: the answer to an
// SMS code request.
package com.cmic.sso.sdk.request.sms;

import org.json.JSONObject;

public interface SmsCallback {
    void onResult(String code, String desc, JSONObject data);
}
