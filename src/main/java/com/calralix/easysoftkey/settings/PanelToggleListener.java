/*
 * On a click, turns desktop-only mode off, then sends the FloatButton service three intents in
 * turn. The first stops the timer. The second removes the notification, and it is sent only if
 * ConfigPreferences reports a floating notification as shown. The third adds the floating view.
 */
package com.calralix.easysoftkey.settings;

import android.content.Intent;
import android.view.View;

import com.calralix.easysoftkey.utils.ConfigPreferences;
import com.calralix.easysoftkey.view.FloatButton;

final class PanelToggleListener implements View.OnClickListener {
    final MainSettingFragment owner;

    PanelToggleListener(MainSettingFragment mainSettingFragment) {
        owner = mainSettingFragment;
    }

    @Override
    public final void onClick(View view) {
        ConfigPreferences.setDesktopOnly(owner.context, false);
        owner.context.startService(
                new Intent(owner.context, FloatButton.class).setAction(FloatButton.stopTimerAction));
        if (ConfigPreferences.isFloatNotificationShown(owner.context)) {
            owner.context.startService(new Intent(owner.context, FloatButton.class)
                    .setAction(FloatButton.removeNotificationAction));
        }
        owner.context.startService(
                new Intent(owner.context, FloatButton.class).setAction(FloatButton.addViewAction));
    }
}
