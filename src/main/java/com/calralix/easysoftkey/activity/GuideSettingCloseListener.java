package com.calralix.easysoftkey.activity;

import android.view.View;

/**
 * Closes the setup guide.
 */
final class GuideSettingCloseListener implements View.OnClickListener {
    final GuideSettingActivity activity;

    GuideSettingCloseListener(GuideSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
