package com.ralrotro.beautify.center.manager;

import android.widget.Toast;

import com.b.i.e;
import com.b.i.p;
import com.d.a.a_2;
import com.d.a.c.a.d;
import com.d.a.c.c_2;
import com.ralrotro.beautify.center.R;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BTCDownloadManager {

  public static Map<String, c_2> mDLManagerMap;
  public static Map<String, Integer> mDLProgressMap;
  private static BTCDownloadManager mInstance = null;
  public static boolean isAllCancel = false;

  a_2 mHttpUtils;

  public static BTCDownloadManager getInstance() {
    if (mInstance == null) {
      mInstance = new BTCDownloadManager();
    }
    if (mDLManagerMap == null) {
      mDLManagerMap =
          Collections.synchronizedMap(new HashMap<String, c_2>());
    }
    if (mDLProgressMap == null) {
      mDLProgressMap =
          Collections.synchronizedMap(new HashMap<String, Integer>());
    }
    return mInstance;
  }

  public void download(String url, String target, boolean autoResume, boolean autoRename,
      d<File> dCallBack) {
    if (e.a(p.a())) {
      if (mHttpUtils == null) {
        mHttpUtils = new a_2(10000);
      }
      c_2<File> httpRequest = mHttpUtils.a(url, target, autoResume, autoRename, dCallBack);
      mDLManagerMap.put(url, httpRequest);
    } else {
      Toast.makeText(p.a(),
          p.a().getResources().getString(R.string.btc_theme_dl_net_error), Toast.LENGTH_SHORT).show();
    }
    if (isAllCancel) isAllCancel = false;
  }

  public void cancel(String url) {
    if (mDLManagerMap.containsKey(url)) {
      mDLManagerMap.get(url).a();
      mDLManagerMap.remove(url);
    }
  }

  public static void cancelAll() {
    for (Map.Entry<String, c_2> entry : mDLManagerMap.entrySet()) {
      entry.getValue().a();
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
