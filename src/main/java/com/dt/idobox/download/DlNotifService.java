package com.dt.idobox.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dt.idobox.utils.LogUtils;

/**
 * Started by a slot of the toolbox notification: downloads that slot's app (extras url, path,
 * apkName, icon, pkg) through the box's download manager.
 */
public class DlNotifService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            try {
                getDownloadManager().addNewDownload(intent.getStringExtra("url"), intent.getStringExtra("apkName"),
                        intent.getStringExtra("path"), intent.getStringExtra("pkg"), intent.getStringExtra("icon"),
                        true, DownloadManager.DLFromOrigin.NOTI_TAB1, null);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private DownloadManager getDownloadManager() {
        return DownloadService.getDownloadManager(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
