package com.vallelia.dlmgr.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The download list's two options: resume downloads by themselves on Wi-Fi, and run several
 * downloads at once. A change of the second is told to DownloadManager by a local broadcast.
 */
public class DownloadPreference {
    private final Context context;
    private final SharedPreferences preferences;

    private DownloadPreference(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("download_preference", Context.MODE_PRIVATE);
    }

    public static DownloadPreference getInstance(Context context) {
        return new DownloadPreference(context.getApplicationContext());
    }

    public boolean isWifiAutoDownload() {
        return preferences.getBoolean("wifi_auto_download", true);
    }

    public void setWifiAutoDownload(boolean wifiAutoDownload) {
        preferences.edit().putBoolean("wifi_auto_download", wifiAutoDownload).apply();
    }

    public boolean isMultiDownloadTask() {
        return preferences.getBoolean("multi_download_task", true);
    }

    public void setMultiDownloadTask(boolean multiDownloadTask) {
        preferences.edit().putBoolean("multi_download_task", multiDownloadTask).apply();
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("DownloadPreference.ACTION_MULTI_DL_TASK_CONFIG_CHANGE"));
    }
}
