/*
 * Bridges download events from the xUtils HTTP client to a WebView page: each callback updates the
 * static maps in BTCDownloadManager and calls WebInterface JavaScript functions to report progress
 * and final status. Progress is keyed by type + "_" + elementId, while the handler map is keyed by
 * the URL given at construction, so the manager must register the handler under that same URL.
 * onLoading records a percentage, onSuccess and onFailure clear both entries and push a true or
 * false status, and onCancelled clears only the handler entry. Every string spliced into a
 * javascript: URL first passes through escapeJs.
 */
package com.ralrotro.beautify.center.manager;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Toast;

import com.b.h.Threads;
import com.b.i.AppContext;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ralrotro.beautify.center.R;

import java.io.File;

public class BTCDownloadCallBack extends RequestCallBack<File> {
  protected int progress;
  protected String url;
  protected String elementId;
  protected String type;
  protected String sha1;
  /**
   * Private copy of the constructor's url, used as the mDLManagerMap key; reassigning the
   * protected url field does not change which entry gets removed.
   */
  private String downloadUrl;
  protected WebView mCenterWebView;
  protected String mApkPath;

  public BTCDownloadCallBack(String url, String apkPath, String elementId, String type,
      String sha1, WebView centerWebView) {
    this.url = url;
    this.downloadUrl = url;
    this.mApkPath = apkPath;
    this.elementId = elementId;
    this.type = type;
    this.sha1 = sha1;
    this.mCenterWebView = centerWebView;
  }

  @Override public void onFailure(HttpException error, String msg) {
    if (BTCDownloadManager.getInstance().mDLManagerMap.containsKey(downloadUrl)) {
      BTCDownloadManager.getInstance().mDLManagerMap.remove(downloadUrl);
    }
    // Dropping the progress entry means the item no longer shows a stored percentage once the
    // download has failed.
    if (BTCDownloadManager.mDLProgressMap.containsKey(type + "_" + elementId)) {
      BTCDownloadManager.mDLProgressMap.remove(type + "_" + elementId);
    } else {
      if (BTCDownloadManager.mDLProgressMap.containsKey(type + "_" + elementId)) {
        BTCDownloadManager.mDLProgressMap.remove(type + "_" + elementId);
      }
    }
    error.printStackTrace();
    Toast.makeText(AppContext.get(), AppContext.get().getResources().getString(R.string.btc_theme_dl_error),
        Toast.LENGTH_SHORT).show();
    // The WebView call is posted to the main thread, and the page is told the status is false.
    Threads.postToMainThread(new Runnable() {
      @Override public void run() {
        if (mCenterWebView != null) {
          mCenterWebView.loadUrl(
              "javascript:WebInterface.setDownloadStatus('" + escapeJs(type) + "','"
                  + escapeJs(elementId) + "'," +
                  (boolean) false + ")");
        }
      }
    });
  }

  @Override public void onLoading(long total, long current, boolean isUploading) {
    super.onLoading(total, current, isUploading);
    // Multiplying before dividing keeps integer precision, e.g. total 2000 and current 500 give
    // 500 * 100 / 2000 = 25.
    this.progress = (int) (current * 100 / total);
    // Stored under the same key the other callbacks remove, e.g. type "theme" and elementId "12"
    // give "theme_12".
    BTCDownloadManager.mDLProgressMap.put(type + "_" + elementId, progress);
    if (mCenterWebView != null) {
      mCenterWebView.loadUrl(
          "javascript:WebInterface.setDownloadProgress('" + escapeJs(type) + "','"
              + escapeJs(elementId) + "'," +
              progress + ")");
    }
  }

  @Override public void onSuccess(final ResponseInfo<File> responseInfo) {
    if (BTCDownloadManager.getInstance().mDLManagerMap.containsKey(downloadUrl)) {
      BTCDownloadManager.getInstance().mDLManagerMap.remove(downloadUrl);
    }
    if (BTCDownloadManager.mDLProgressMap.containsKey(type + "_" + elementId)) {
      BTCDownloadManager.mDLProgressMap.remove(type + "_" + elementId);
    } else {
      if (BTCDownloadManager.mDLProgressMap.containsKey(type + "_" + elementId)) {
        BTCDownloadManager.mDLProgressMap.remove(type + "_" + elementId);
      }
    }
    // The background task only posts straight back, so everything in the inner block runs on the
    // main thread.
    Threads.runInBackground(new Runnable() {
      @Override public void run() {
        Threads.postToMainThread(new Runnable() {
          @Override public void run() {
            try {
              // Only the lockscreen theme type copies the file at mApkPath, with underscores
              // stripped from elementId, e.g. "a_b" becomes "ab".
              if ("ralrotro_lockscreenTheme".equals(type)) {
                com.b.g.LockscreenThemes.themeCenterDownLoadCopy(new File(mApkPath), elementId.replace("_", ""),
                    "");
              }
              mCenterWebView.loadUrl(
                  "javascript:WebInterface.setDownloadStatus('" + escapeJs(type) + "','"
                      + escapeJs(elementId) + "'," +
                      (boolean) true + ")");

              // Any exception in this block is caught and printed, so a failed copy skips both the
              // status update and the broadcast.
              Intent intent = new Intent();
              intent.setAction("com.zenvivel.theme.changed");
              AppContext.get().sendBroadcast(intent);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      }
    });
  }

  /**
   * Unlike success and failure, cancelling leaves the progress entry in place.
   */
  @Override public void onCancelled() {
    super.onCancelled();
    if (BTCDownloadManager.getInstance().mDLManagerMap.containsKey(downloadUrl)) {
      BTCDownloadManager.getInstance().mDLManagerMap.remove(downloadUrl);
    }
  }

  @Override public void onStart() {
    setRate(50);
  }

  private static String escapeJs(String value) {
    if (value == null) {
      return "null";
    }
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '\\') {
        sb.append("\\\\");
      } else if (c == '\'') {
        sb.append("\\'");
      } else if (c == '"') {
        sb.append("\\\"");
      } else if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>' || c == '%'
          || c == '&') {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        // Pads the hex digits with leading zeros to four, e.g. "a" becomes "000a".
        for (int j = hex.length(); j < 4; j++) {
          sb.append('0');
        }
        sb.append(hex);
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }
}
