package com.calralix.easysoftkey.activity;

import com.calralix.easysoftkey.R;

import app.device.OverlayPermissionChecker;

/**
 * Runs after the system overlay page returns: once the permission is granted, the overlay step
 * shows the "complete" text.
 */
final class GuideDelayedCheckTask implements Runnable {
    final GuideSettingActivity activity;

    GuideDelayedCheckTask(GuideSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (OverlayPermissionChecker.hasOverlayPermission(activity)) {
            activity.overlayGranted = true;
            activity.displayFloatWindowButton.setText(R.string.complete_set);
        }
    }
}
