// Stand-in for the com.cmic.sso sign-in SDK (not served), which is not rebuilt: it keeps no
// sign-in state (nobody is signed in here), so there is nothing to reset.
package com.cmic.sso.sdk.core;

import android.content.Context;

public final class LoginStateManager {
    private static final LoginStateManager INSTANCE = new LoginStateManager();

    public static LoginStateManager getInstance() {
        return INSTANCE;
    }

    public void resetState(Context context) {
    }
}
