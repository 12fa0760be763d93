package com.calralix.easysoftkey.activity;

import android.view.View;

/**
 * Step two of the guide: opens the ROM's auto start manager.
 */
final class GuideSettingStepTwoListener implements View.OnClickListener {
    final GuideSettingActivity activity;

    GuideSettingStepTwoListener(GuideSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GuideSettingActivity.requestAutoStart(activity);
    }
}
