/*
 * Broadcast receiver that ignores the intent's content and, on any action it is registered for,
 * has the activity's list adapter redraw all rows.
 */
package com.dt.idobox.body;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateDownloadStatusReceiver extends BroadcastReceiver {
    final DownloadManagerActivity activity;

    UpdateDownloadStatusReceiver(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.mDownloadManagerListAdapter.notifyDataSetChanged();
    }
}
