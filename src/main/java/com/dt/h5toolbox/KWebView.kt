package com.dt.h5toolbox

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import com.dt.h5toolbox.download.DownloadManager
import com.tencent.smtt.sdk.WebChromeClient
import com.zenvivel.webview.x5.X5WebView

/**
 * The toolbox page as a view to embed (Kh5elf.getBoxView): KWebvActivity's bar and web view with
 * the same JS bridge. Back steps back in the page, refresh loads it again.
 */
class KWebView(private val mActivity: Activity) : FrameLayout(mActivity) {
    private val mWebView: X5WebView

    init {
        View.inflate(mActivity, R.layout.h5b_main_layout, this)
        mWebView = findViewById(R.id.x5webview)
        findViewById<View>(R.id.ll_reflesh).setOnClickListener { mWebView.loadUrl(KWebvActivity.BASE_PATH) }
        findViewById<View>(R.id.ibtn_back).setOnClickListener { if (mWebView.canGoBack()) mWebView.goBack() }
    }

    fun setSettingOnClickListener(listener: OnClickListener) {
        findViewById<View>(R.id.ibtn_setting).setOnClickListener(listener)
    }

    fun load() {
        mWebView.webChromeClient = WebChromeClient()
        mWebView.addJavascriptInterface(KWebvJSInterface(mActivity.applicationContext, mActivity), KWebvActivity.JSNAME)
        KWebvWebInterface.mWebView = mWebView
        mWebView.loadUrl(KWebvActivity.BASE_PATH)
    }

    fun destory() {
        KWebvWebInterface.destroyWebView()
        DownloadManager.destroy()
    }
}
