package com.calralix.easysoftkey.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calralix.easysoftkey.view.FloatButton;

/**
 * Receives the tap on the floating button's notification and brings the button back: the
 * notification is removed first and the floating view added second.
 */
public class GlobalBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("easySoftKey.intent.action.NOTIFICATIONCLICK".equals(intent.getAction())) {
            context.startService(new Intent(context, FloatButton.class)
                    .setAction(FloatButton.removeNotificationAction));
            context.startService(new Intent(context, FloatButton.class)
                    .setAction(FloatButton.addViewAction));
        }
    }
}
