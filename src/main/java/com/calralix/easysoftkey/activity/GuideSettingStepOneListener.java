package com.calralix.easysoftkey.activity;

import android.view.View;

/**
 * Step one of the guide: opens the page that allows floating windows.
 */
final class GuideSettingStepOneListener implements View.OnClickListener {
    final GuideSettingActivity activity;

    GuideSettingStepOneListener(GuideSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GuideSettingActivity.requestFloatWindowPermission(activity);
    }
}
