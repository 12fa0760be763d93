/*
 * Hosts a full-screen X5WebView that loads BASE_PATH and exposes a native JavaScript bridge under
 * JSNAME. After a page loads, if the bridge has left a pending CIconBean, it offers a delayed
 * dialog for creating a shortcut. The WebView is held in the companion's sWebView and also handed
 * to KWebvWebInterface, so both share one instance that onCreate sets and onDestroy clears.
 * initView must run before initData, because initData dereferences that static view. The reload,
 * back and settings buttons go through onClick, and lifecycle, dialog and install outcomes are
 * reported as events through UMPostUtils.
 */
package com.dt.h5toolbox

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import b.f.a.SettingsPage
import cache.CacheMode
import callback.BitmapCallback
import response.HttpResponse as Response
import request.GetRequest

import com.zenvivel.umlibrary.UMPostUtils
import com.zenvivel.webview.x5.X5WebView
import com.dt.h5toolbox.bean.CIconBean
import com.dt.h5toolbox.download.DownloadManager
import com.dt.h5toolbox.global.SharedPre
import com.dt.h5toolbox.view.CreateIconDialog
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings

import java.util.HashMap

class KWebvActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * 初始化webview
     */
    private fun initData() {
        try {
            // Runs after each page load. A pending bean is shown once and then cleared, so later
            // page loads do not offer the same shortcut again.
            val webViewCallBack = object : X5WebView.WebViewCallBack() {
                override fun onPageFinished() {
                    val cIconBean = KWebvJSInterface.cIconBean
                    if (cIconBean != null) {
                        alertCreateIconDialog(cIconBean)
                        KWebvJSInterface.cIconBean = null
                    }
                }
            }
            val webViewClient = X5WebView.MyWebViewClient(webViewCallBack)
            sWebView!!.webViewClient = webViewClient
            sWebView!!.webChromeClient = WebChromeClient()
            sWebView!!.addJavascriptInterface(KWebvJSInterface(applicationContext, this), JSNAME)
            sWebView!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // 30 * 1024 * 1024 = 31457280 bytes, computed as an Int and widened to Long for the
            // setter.
            sWebView!!.settings.setAppCacheMaxSize((30 * 1024 * 1024).toLong())
            sWebView!!.settings.setAllowFileAccessFromFileURLs(false) //禁用file协议之间“相互访问”权限
            sWebView!!.settings.setAllowUniversalAccessFromFileURLs(false) //禁用file协议“跨域访问”权限
            // Sharing this instance lets KWebvWebInterface drive the view and destroy it in
            // onDestroy.
            KWebvWebInterface.mWebView = sWebView
            sWebView!!.loadUrl(BASE_PATH)
        } catch (e: Exception) {
            // Any failure during setup is only printed, which leaves the activity running with a
            // partly configured WebView.
            e.printStackTrace()
        }
    }


    protected var mContext: Context? = null
    protected var JumpType = JUMP_INNER_APP
    /**
     * Guards the delayed shortcut dialog. It is cleared when a dialog is scheduled and set on back
     * press and destroy, so a dialog due five seconds later is not shown.
     */
    var stopDialog = false
    private var mRlroot: RelativeLayout? = null
    private var mLlreflesh: LinearLayout? = null
    private var mBackImgBtn: ImageButton? = null
    private var mSettingBtn: ImageButton? = null

    private fun initView() {
        mRlroot = findViewById(R.id.rl_root)
        sWebView = findViewById(R.id.x5webview)
        mLlreflesh = findViewById(R.id.ll_reflesh)
        mBackImgBtn = findViewById(R.id.ibtn_back)
        mSettingBtn = findViewById(R.id.ibtn_setting)
        mSettingBtn!!.setOnClickListener(this)
        mLlreflesh!!.setOnClickListener(this)
        mBackImgBtn!!.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.h5b_main_layout)
        mContext = this
        Kh5elf.initScreenSize(this)
        initView()
        initData()
        if (intent != null) {
            // A missing extra yields JUMP_INNER_APP. Any value other than the two constants leaves
            // the settings button with no action.
            JumpType = intent?.getIntExtra("jumpType", JUMP_INNER_APP)!!
            if (JumpType == JUMP_FROM_NOTIFCATION) {
                UMPostUtils.onEvent(this, "notih5box_click")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        UMPostUtils.onFragmentResume(this, "NewH5BoxActivity")
    }

    override fun onPause() {
        super.onPause()
        UMPostUtils.onFragmentPause(this, "NewH5BoxActivity")
    }


    override fun onDestroy() {
        stopDialog = true
        super.onDestroy()
        // Cleanup runs after super.onDestroy. The view is detached from mRlroot before it is
        // destroyed, and the static is nulled so the next activity instance binds a fresh view in
        // initView.
        KWebvWebInterface.destroyWebView()
        DownloadManager.destroy()
        if (sWebView != null) {
            mRlroot!!.removeView(sWebView)
            sWebView!!.destroy()
            sWebView = null
        }
    }

    private fun reload() {
        sWebView!!.loadUrl(BASE_PATH)
    }

    fun alertCreateIconDialog(cIconBean: CIconBean) {
        stopDialog = false
        val content = "建议在桌面创建快捷方式，方便以后浏览<font color='#fe653c'>" + cIconBean.name + "</font>"
        val icon = cIconBean.icon
        // The dialog is scheduled only from onSuccess, so if the icon request fails no shortcut is
        // offered.
        GetRequest<Bitmap>(icon)
                .cacheMode(CacheMode.DEFAULT)
                .execute(object : BitmapCallback() {
                    override fun onSuccess(response: Response<Bitmap>) {
                        // The dialog appears 5000 ms later, and only if nothing has set stopDialog
                        // and the activity is not finishing.
                        Handler().postDelayed({
                            if (!stopDialog && !isFinishing) {
                                analyDialogShow(cIconBean.url)
                                CreateIconDialog(mContext, R.style.dialog, content, object : CreateIconDialog.OnCloseListener {
                                    override fun onClick(dialog: Dialog?, confirm: Boolean) {
                                        // Only a confirming click records the event, stores the
                                        // bean id through SharedPre and dismisses the dialog.
                                        // Other clicks are left to CreateIconDialog.
                                        if (confirm) {
                                            analyDialogCreate(cIconBean.url)
                                            SharedPre.setCreateIconUrl(mContext!!, cIconBean.id)
                                            dialog!!.dismiss()
                                        }
                                    }

                                }).show()
                            }
                        }, 5000)
                    }
                })
    }

    fun analyDialogCreate(url: String) {
        val params = HashMap<String, String>()
        params["url"] = url
        UMPostUtils.onEventMap(mContext!!, "h5_popup_create", params)
    }

    fun analyDialogShow(url: String) {
        val params = HashMap<String, String>()
        params["url"] = url
        UMPostUtils.onEventMap(mContext!!, "h5_popup", params)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 888 is handled. RESULT_OK logs success, RESULT_FIRST_USER logs cancel,
        // and every other result, RESULT_CANCELED included, logs failure.
        if (requestCode == 888) {
            if (resultCode == Activity.RESULT_OK) {
                UMPostUtils.onEvent(this, "dl_install_ok")
            } else if (resultCode == Activity.RESULT_FIRST_USER) {
                UMPostUtils.onEvent(this, "dl_install_cannel")
            } else {
                UMPostUtils.onEvent(this, "dl_install_failed")
            }
        }
    }

    override fun onBackPressed() {
        if (sWebView != null) {
            if (sWebView!!.canGoBack()) {
                sWebView!!.goBack()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
        // Set even when the WebView only stepped back in its history, so any pending shortcut
        // dialog is suppressed either way.
        stopDialog = true
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_reflesh -> reload()
            R.id.ibtn_back -> {
                // Follows the same history-first rule as the hardware back key, but does not set
                // stopDialog, and any exception is ignored.
                try {
                    if (sWebView != null && sWebView!!.canGoBack()) {
                        sWebView!!.goBack()
                    } else {
                        super.onBackPressed()
                    }
                } catch (e: Exception) {
                }
            }
            R.id.ibtn_setting -> {
                // Inner-app launches open SettingsPage. Notification launches start an activity by
                // action string instead.
                if (JumpType == JUMP_INNER_APP) {
                    SettingsPage(this).open()
                } else if (JumpType == JUMP_FROM_NOTIFCATION) {
                    this@KWebvActivity.startActivity(Intent("com.notification.setting"))
                }
            }
        }
    }

    companion object {
        val BASE_PATH = "https://wall.app.example:8080/#/"
        /**
         * Kept in the companion, so every activity instance and KWebvWebInterface see the same
         * reference. onCreate overwrites it and onDestroy sets it to null.
         */
        var sWebView: X5WebView? = null
        val JSNAME = "NativeInterface"
        val JUMP_INNER_APP = 0
        val JUMP_FROM_NOTIFCATION = 1
    }


}
