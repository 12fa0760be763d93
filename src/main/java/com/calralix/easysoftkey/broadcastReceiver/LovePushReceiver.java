/*
 * Receives broadcasts and ignores them: onReceive has an empty body, so every intent is dropped.
 */
package com.calralix.easysoftkey.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LovePushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
