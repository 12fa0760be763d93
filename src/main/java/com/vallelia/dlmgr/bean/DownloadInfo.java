package com.vallelia.dlmgr.bean;

import api.download.API_DownloadMgr;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * One download task, kept by DbUtils as a row (the handler of a running download is not stored).
 */
public class DownloadInfo {
    private long id;
    private String downloadUrl;
    private String fileName;
    private String fileSavePath;
    public String pkg;
    private String icon;
    private long fileLength;
    private long progress;
    private HttpHandler.State state;
    private transient HttpHandler<File> handler;
    private boolean autoResume;
    private int dlType = API_DownloadMgr.DL_TYPE.OTHER.value();
    private int retryTimes;
    private boolean pausedByUser;

    public long getId() {
        return id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public HttpHandler.State getState() {
        return state;
    }

    public void setState(HttpHandler.State state) {
        this.state = state;
    }

    public HttpHandler<File> getHandler() {
        return handler;
    }

    public void setHandler(HttpHandler<File> handler) {
        this.handler = handler;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public API_DownloadMgr.DL_TYPE getDlType() {
        return API_DownloadMgr.DL_TYPE.valueOf(dlType);
    }

    public void setDlType(API_DownloadMgr.DL_TYPE dlType) {
        this.dlType = dlType == null ? API_DownloadMgr.DL_TYPE.OTHER.value() : dlType.value();
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public boolean isPausedByUser() {
        return pausedByUser;
    }

    public void setIsPausedByUser(boolean pausedByUser) {
        this.pausedByUser = pausedByUser;
    }
}
