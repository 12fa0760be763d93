/*
 * On a click, saves desktop-only mode as true, then sends the FloatButton service its start-timer
 * action through the owning fragment's context. The preference is written before the intent is
 * sent.
 */
package com.calralix.easysoftkey.settings;

import android.content.Intent;
import android.view.View;

import com.calralix.easysoftkey.utils.ConfigPreferences;
import com.calralix.easysoftkey.view.FloatButton;

final class PanelEnableListener implements View.OnClickListener {
    final MainSettingFragment owner;

    PanelEnableListener(MainSettingFragment mainSettingFragment) {
        owner = mainSettingFragment;
    }

    @Override
    public final void onClick(View view) {
        ConfigPreferences.setDesktopOnly(owner.context, true);
        owner.context.startService(new Intent(owner.context, FloatButton.class)
                .setAction(FloatButton.startTimerAction));
    }
}
