/*
 * A timer task that, on each run, sends actions to the FloatButton service based on whether the
 * launcher is in the foreground and on two saved preference flags. With the launcher in front, the
 * float button enabled and the notification flag set, it removes the notification and adds the
 * button view. With the button enabled but the launcher not in front and the notification flag
 * unset, it sends a notification-click action instead.
 */
package com.calralix.easysoftkey.utils;

import android.content.Context;
import android.content.Intent;

import com.calralix.easysoftkey.view.FloatButton;

import java.util.TimerTask;

public final class FloatButtonStartTask extends TimerTask {
    private Context context;

    public FloatButtonStartTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        if (CommonUtils.isLauncherForeground(this.context) && ConfigPreferences.isFloatButtonShown(this.context)) {
            if (ConfigPreferences.isFloatNotificationShown(this.context)) {
                // The remove action is sent before the add action, so the service handles the
                // notification removal first.
                this.context.startService(new Intent(this.context, FloatButton.class)
                        .setAction(FloatButton.removeNotificationAction));
                this.context.startService(new Intent(this.context, FloatButton.class)
                        .setAction(FloatButton.addViewAction));
            }
        } else if (ConfigPreferences.isFloatButtonShown(this.context)
                && !ConfigPreferences.isFloatNotificationShown(this.context)) {
            this.context.startService(new Intent(this.context, FloatButton.class)
                    .setAction("easySoftKey.intent.action.NOTIFICATIONCLICK"));
        }
    }
}
