package com.dt.h5toolbox.download;

import android.content.Context;
import android.widget.Toast;

import b.b.a.a.j;
import b.g.a.b_2;
import b.g.a.f.c_2;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 *  文件下载统一管理(工具箱下载管理)
 */
public class DownloadManager {
    public static DownloadManager mInstance; // 下载管理器
    public static Context mContext = null; // 上下文
    /** 下载任务, 以url为key */
    public static Map<String, c_2> mDLManagerMap;
    public b_2 mHttpUtils; // 下载工具类
    public static Map<String, Integer> mDLProgressMap; // 下载进度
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
            mDLManagerMap = Collections.synchronizedMap(new HashMap<String, c_2>());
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
            mDLManagerMap.get(url).b();
            mDLManagerMap.remove(url);
        }
    }

    public static void cancelAll() {
        Set<Map.Entry<String, c_2>> set = mDLManagerMap.entrySet();
        Iterator<Map.Entry<String, c_2>> it = set.iterator();
        while (it.hasNext()) {
            it = set.iterator();
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();

            if (mDLManagerMap.containsKey(key)) {
                mDLManagerMap.get(key).b();
            }
        }
        isAllCancel = true;
    }

    /**
     * 销毁
     */
    public static void destroy() {
        if (mDLManagerMap != null) {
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
                         b.g.a.f.f.b_2<File> cb) {
        if (j.d(mContext)) {
            if (mHttpUtils == null) {
                mHttpUtils = new b_2(10000, null);
                mHttpUtils.a(3);
            }

            c_2<File> handler = mHttpUtils.a(url, fileName, isBreakPoint,
                    isAutoRename, cb);
            mDLManagerMap.put(url, handler);

        } else {
            Toast.makeText(mContext, "未联接网络", Toast.LENGTH_SHORT).show();
        }
        if (isAllCancel) {
            isAllCancel = false;
        }
    }
}
