package com.dt.h5toolbox

import android.text.TextUtils

import com.zenvivel.webview.x5.X5WebView

object KWebvWebInterface {

    var mWebView: X5WebView? = null

    fun destroyWebView() {
        if (mWebView != null) {
            mWebView?.destroy()
            mWebView = null
        }
    }

    fun webInterfaceDownloading(packageName: String, progress: Int, total: Int, type: Int) {
        if (mWebView != null && !TextUtils.isEmpty(packageName)) {
            mWebView?.loadUrl("javascript:setDownloadProgress($progress,$total,'$type')")
        }
    }

    fun webInterfaceDownloading(packageName: String, progress: Int, jsonObject: String, jsonType: String) {
        if (mWebView != null && !TextUtils.isEmpty(packageName)) {
            mWebView?.loadUrl("javascript:setDownloadProgress($progress,'$jsonObject','$jsonType')")
        }
    }

    fun webInterfaceDownloadStart(packageName: String) {
        if (mWebView != null && !TextUtils.isEmpty(packageName)) {
            mWebView?.loadUrl("javascript:sendStartMessage('$packageName')")
        }
    }

    fun webInterfaceDownloadSuccess(packageName: String) {
        if (mWebView != null && !TextUtils.isEmpty(packageName)) {
            mWebView?.loadUrl("javascript:sendFinishMessage('$packageName')")
        }
    }
}
