package com.dt.idobox.download;

/**
 * One download of the box: the download manager's task row, with where the download was started
 * (null when the caller did not say).
 */
public class DownloadInfo extends com.vallelia.dlmgr.bean.DownloadInfo {
    private Integer dlFromOrigin;

    public DownloadManager.DLFromOrigin getDlFromOrigin() {
        return dlFromOrigin == null ? null : DownloadManager.DLFromOrigin.valueOf(dlFromOrigin);
    }

    public void setDlFromOrigin(DownloadManager.DLFromOrigin origin) {
        dlFromOrigin = origin == null ? null : origin.value();
    }
}
