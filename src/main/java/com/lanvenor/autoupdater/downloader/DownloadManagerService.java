package com.lanvenor.autoupdater.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lanvenor.autoupdater.util.AppLogger;
import com.lanvenor.autoupdater.util.DownloadDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Downloads update packages. An "ADD_TASK" intent names the URL (DownloadUrl) and whether its
 * server resumes broken downloads (BreakPointSupport). The package is stored in the download folder
 * under the name-based UUID of the URL's file name, where the update dialog looks for it; it is
 * written to a ".tmp" file first, which a resumable download continues.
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
            final boolean breakpointSupport = intent.getBooleanExtra("BreakPointSupport", false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(url, breakpointSupport);
                    stopSelf(startId);
                }
            }).start();
        }
        return START_NOT_STICKY;
    }

    private void download(String url, boolean breakpointSupport) {
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        File target = new File(DownloadDirs.getDownloadDir(this),
                UUID.nameUUIDFromBytes(fileName.getBytes()).toString());
        if (target.exists()) {
            return;
        }
        File part = new File(target.getPath() + ".tmp");
        long done = breakpointSupport && part.exists() ? part.length() : 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            boolean append = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            if (!append && connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(part, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot store " + target);
            }
        } catch (Exception e) {
            AppLogger.error("AutoUpdater", "Download of " + url + " failed: " + e);
        }
    }
}
