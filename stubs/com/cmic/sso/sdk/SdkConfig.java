// Stand-in for the com.cmic.sso sign-in SDK (not served), which is not rebuilt: its settings.
package com.cmic.sso.sdk;

public final class SdkConfig {
    /**
     * The sign-in types offered: the SMS form ("2", the type the screens give it), so that the
     * screens' way to it stays open.
     */
    public static String getAuthType() {
        return "2";
    }
}
