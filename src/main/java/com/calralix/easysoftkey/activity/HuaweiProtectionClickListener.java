package com.calralix.easysoftkey.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens Huawei's protected-apps page, so the system does not kill the floating button when the
 * screen locks. Falls back to the app details page when the page is absent.
 */
final class HuaweiProtectionClickListener implements View.OnClickListener {
    final GuideSettingActivity activity;

    HuaweiProtectionClickListener(GuideSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.protectDone = true;
        } catch (Exception e) {
            e.printStackTrace();
            activity.openAppDetails();
        }
    }
}
