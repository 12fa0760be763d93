// Stand-in for the com.cmic.sso sign-in SDK (not served), which is not rebuilt: opens its SMS
// sign-in form with the request's extras.
package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmic.sso.sdk.activity.OAuthActivity;

public final class SmsFallbackLauncher {
    public static void launch(Context context, Bundle extras) {
        context.startActivity(new Intent(context, OAuthActivity.class).putExtras(extras));
    }
}
