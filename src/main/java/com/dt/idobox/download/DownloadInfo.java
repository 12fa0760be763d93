package com.dt.idobox.download;

/**
 * One download of the box: the download manager's task row, with where the download was started.
 */
public class DownloadInfo extends com.vallelia.dlmgr.bean.DownloadInfo {
    private int dlFromOrigin = DownloadManager.DLFromOrigin.APP_TAB1.value();

    public DownloadManager.DLFromOrigin getDlFromOrigin() {
        return DownloadManager.DLFromOrigin.valueOf(dlFromOrigin);
    }

    public void setDlFromOrigin(DownloadManager.DLFromOrigin origin) {
        dlFromOrigin = origin == null ? DownloadManager.DLFromOrigin.APP_TAB1.value() : origin.value();
    }
}
