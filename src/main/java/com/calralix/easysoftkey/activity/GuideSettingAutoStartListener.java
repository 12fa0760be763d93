package com.calralix.easysoftkey.activity;

import android.view.View;

/**
 * The notification step shown on Oppo and Vivo: it opens the same ROM manager as the auto start
 * step, where the app is also allowed to run and notify in the background.
 */
final class GuideSettingAutoStartListener implements View.OnClickListener {
    final GuideSettingActivity activity;

    GuideSettingAutoStartListener(GuideSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GuideSettingActivity.requestAutoStart(activity);
    }
}
