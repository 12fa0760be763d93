/*
 * Keeps one process-wide download manager. getInstance lazily creates the instance, the
 * url-to-handler map and the package-to-progress map. download starts an xUtils request and
 * records its handler, and DownloadCallBack removes entries when a request ends. All state is
 * static, so destroy resets everything and the next getInstance starts afresh.
 */
package com.dt.h5toolbox.download;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import vendor.NetworkUtils;

/**
 *  文件下载统一管理(工具箱下载管理)
 */
public class DownloadManager {
    public static DownloadManager mInstance; // 下载管理器
    /**
     * Only the first non-null context passed to getInstance is kept, until destroy clears it.
     */
    public static Context mContext = null; // 上下文
    /** 下载任务, 以url为key */
    public static Map<String, HttpHandler> mDLManagerMap;
    public HttpUtils mHttpUtils; // 下载工具类
    /**
     * Keyed by package name, with values 0 to 100 written by DownloadCallBack.onLoading.
     */
    public static Map<String, Integer> mDLProgressMap; // 下载进度
    /**
     * cancelAll sets this, and the next download call clears it, whether or not that call starts a
     * request.
     */
    public static boolean isAllCancel = false; // 是否取消所有下载

    /**
     * Get DownloadManager
     *
     * @return the shared DownloadManager
     */
    public static DownloadManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DownloadManager();
        }
        if (mDLManagerMap == null) {
            mDLManagerMap = Collections.synchronizedMap(new HashMap<String, HttpHandler>());
        }

        if (mDLProgressMap == null) {
            mDLProgressMap = Collections.synchronizedMap(new HashMap<String, Integer>());
        }
        if (mContext == null) {
            mContext = context;
        }
        return mInstance;
    }

    public void cancel(String url) {
        if (mDLManagerMap.containsKey(url)) {
            mDLManagerMap.get(url).cancel();
            // The handler is cancelled before its entry is removed, so the request stops even
            // though it is no longer tracked.
            mDLManagerMap.remove(url);
        }
    }

    public static void cancelAll() {
        // a copy: a cancelled download's callback takes its entry out of the map
        for (HttpHandler handler : new ArrayList<HttpHandler>(mDLManagerMap.values())) {
            handler.cancel();
        }
        isAllCancel = true;
    }

    /**
     * 销毁
     */
    public static void destroy() {
        if (mDLManagerMap != null) {
            // Cancels every request first, then drops the maps. After this, getInstance must be
            // called again before cancel or download.
            DownloadManager.cancelAll();
        }
        mDLManagerMap = null;
        mDLProgressMap = null;
        mInstance = null;
        mContext = null;
    }

    /**
     * download http file
     *
     * @param url        download url
     * @param fileName   file path
     * @param cb         download callback
     */
    public void download(String url, String fileName, boolean isBreakPoint, boolean isAutoRename,
                         RequestCallBack<File> cb) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            if (mHttpUtils == null) {
                // Created once and shared by all downloads, with a 10000 ms connection timeout and
                // at most three requests running at a time.
                mHttpUtils = new HttpUtils(10000, null);
                mHttpUtils.configRequestThreadPoolSize(3);
            }

            HttpHandler<File> handler = mHttpUtils.download(url, fileName, isBreakPoint,
                    isAutoRename, cb);
            // A second download of the same url replaces the stored handler, so cancel(url)
            // reaches only the latest one.
            mDLManagerMap.put(url, handler);

        } else {
            // Without a network no request starts, and the callback receives no events at all.
            Toast.makeText(mContext, "未联接网络", Toast.LENGTH_SHORT).show();
        }
        if (isAllCancel) {
            isAllCancel = false;
        }
    }
}
