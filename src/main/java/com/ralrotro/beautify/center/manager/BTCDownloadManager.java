/*
 * Singleton that starts file downloads through a lazily created xUtils HttpUtils and records each
 * returned handler in a static map keyed by URL, so cancel can find it and the callback can remove
 * it when done. getInstance must be called before any other member, because it creates the maps
 * that download, cancel and cancelAll use. The progress map is created here but filled by the
 * callbacks. destroy cancels everything and nulls the maps and the instance, so the next
 * getInstance rebuilds them. isAllCancel is set by cancelAll and cleared by the next download.
 */
package com.ralrotro.beautify.center.manager;

import android.widget.Toast;

import com.b.i.NetworkState;
import com.b.i.AppContext;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ralrotro.beautify.center.R;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BTCDownloadManager {

  public static Map<String, HttpHandler> mDLManagerMap;
  public static Map<String, Integer> mDLProgressMap;
  private static BTCDownloadManager mInstance = null;
  public static boolean isAllCancel = false;

  HttpUtils mHttpUtils;

  public static BTCDownloadManager getInstance() {
    if (mInstance == null) {
      mInstance = new BTCDownloadManager();
    }
    if (mDLManagerMap == null) {
      mDLManagerMap =
          Collections.synchronizedMap(new HashMap<String, HttpHandler>());
    }
    if (mDLProgressMap == null) {
      mDLProgressMap =
          Collections.synchronizedMap(new HashMap<String, Integer>());
    }
    return mInstance;
  }

  public void download(String url, String target, boolean autoResume, boolean autoRename,
      RequestCallBack<File> dCallBack) {
    if (NetworkState.isAvailable(AppContext.get())) {
      if (mHttpUtils == null) {
        mHttpUtils = new HttpUtils(10000);
      }
      HttpHandler<File> httpRequest = mHttpUtils.download(url, target, autoResume, autoRename, dCallBack);
      // A second download of the same URL replaces the earlier handler here, so cancel(url)
      // reaches only the latest one.
      mDLManagerMap.put(url, httpRequest);
    } else {
      Toast.makeText(AppContext.get(),
          AppContext.get().getResources().getString(R.string.btc_theme_dl_net_error), Toast.LENGTH_SHORT).show();
    }
    // When offline nothing is started and only a toast is shown, yet the flag is still cleared.
    if (isAllCancel) isAllCancel = false;
  }

  public void cancel(String url) {
    if (mDLManagerMap.containsKey(url)) {
      mDLManagerMap.get(url).cancel();
      mDLManagerMap.remove(url);
    }
  }

  /**
   * Entries stay in the map here; BTCDownloadCallBack.onCancelled removes each one if it is
   * called.
   */
  public static void cancelAll() {
    for (Map.Entry<String, HttpHandler> entry : mDLManagerMap.entrySet()) {
      entry.getValue().cancel();
    }
    isAllCancel = true;
  }

  public static void destroy() {
    if (mDLManagerMap != null) {
      cancelAll();
    }
    mDLManagerMap = null;
    mDLProgressMap = null;
    mInstance = null;
  }


}
