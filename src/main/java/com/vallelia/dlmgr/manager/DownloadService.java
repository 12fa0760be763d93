package com.vallelia.dlmgr.manager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Holds the one DownloadManager, and removes a task when its notification's delete button is
 * tapped (extras "isDelDowningFile" and the task's "id").
 */
public class DownloadService extends Service {
    static DownloadManager downloadManager;

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(context.getApplicationContext());
        }
        return downloadManager;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra("isDelDowningFile", false)) {
            getDownloadManager(this).removeDownloadByDbId(intent.getIntExtra("id", -1));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
