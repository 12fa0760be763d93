package com.lanvenor.autoupdater.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lanvenor.autoupdater.util.AppLogger;
import com.lanvenor.autoupdater.util.DownloadDirs;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.UUID;

/**
 * Downloads update packages. An "ADD_TASK" intent names the URL (DownloadUrl) and whether its
 * server resumes broken downloads (BreakPointSupport). The package is stored in the download folder
 * under the name-based UUID of the URL's file name, where the update dialog looks for it; it is
 * written to a ".tmp" file first, which a resumable download continues (xUtils' download, with
 * Range).
 */
public class DownloadManagerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent != null && "ADD_TASK".equals(intent.getAction())) {
            final String url = intent.getStringExtra("DownloadUrl");
            String fileName = url.substring(url.lastIndexOf('/') + 1);
            final File target = new File(DownloadDirs.getDownloadDir(this),
                    UUID.nameUUIDFromBytes(fileName.getBytes()).toString());
            if (target.exists()) {
                stopSelf(startId);
                return START_NOT_STICKY;
            }
            final File part = new File(target.getPath() + ".tmp");
            new HttpUtils().download(url, part.getPath(), intent.getBooleanExtra("BreakPointSupport", false),
                    new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            if (!part.renameTo(target)) {
                                AppLogger.error("AutoUpdater", "Download of " + url + " failed: cannot store "
                                        + target);
                            }
                            stopSelf(startId);
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            AppLogger.error("AutoUpdater", "Download of " + url + " failed: " + error);
                            stopSelf(startId);
                        }
                    });
        }
        return START_NOT_STICKY;
    }
}
