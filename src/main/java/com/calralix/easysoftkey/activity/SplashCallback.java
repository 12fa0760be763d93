package com.calralix.easysoftkey.activity;

import app.privacy.PrivacyDialog;

/**
 * The splash screen's answer to the consent dialog: agreeing goes on to the main screen as the
 * splash wait does.
 */
public class SplashCallback implements PrivacyDialog.AgreeCallback {
    public final SplashActivity activity;

    public SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    public void onAgreed() {
        new SplashJumpRunnable(activity).run();
    }
}
