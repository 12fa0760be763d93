package com.calralix.easysoftkey.activity;

import android.content.Intent;

/**
 * Runs when the splash wait is over: opens the main screen and closes the splash.
 */
final class SplashJumpRunnable implements Runnable {
    final SplashActivity activity;

    SplashJumpRunnable(SplashActivity owner) {
        activity = owner;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
