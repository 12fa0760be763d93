package com.dt.idobox.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dt.idobox.body.DownloadManagerActivity;

/**
 * Keeps the box's one DownloadManager. Started by the delete button of a download's notification
 * (extras "isDelDowningFile" and the download's "id"), it removes that download.
 */
public class DownloadService extends Service {
    static DownloadManager sDownloadManager;

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (sDownloadManager == null) {
            sDownloadManager = new DownloadManager(context.getApplicationContext());
        }
        return sDownloadManager;
    }

    /** Opens the box's download list. */
    public static void goDownLoadManageActivity(Context context) {
        context.startActivity(new Intent(context, DownloadManagerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra("isDelDowningFile", false)) {
            getDownloadManager(this).removeDownloadByDbId(intent.getIntExtra("id", -1));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
