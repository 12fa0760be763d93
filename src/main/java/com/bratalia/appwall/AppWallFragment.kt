/*
 * Shows a recommendation page in a WebView after fetching its address from a remote JSON endpoint.
 * When the view is created, the toolbar is styled from AppWallTheme, and, if the network is up,
 * requestAppWall sends the package name, version code and device manufacturer as query parameters.
 * A response with status 1 hides the refresh view and goes through loadWebView, which installs the
 * inner web and Chrome clients before loading the returned URL; other outcomes show a toast, most
 * of them also revealing the refresh view. System back presses step back through WebView history
 * before finishing the activity, and the WebView follows the fragment's pause, resume and destroy.
 */
package com.bratalia.appwall

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.zenvivel.umlibrary.UMPostUtils
import com.google.gson.Gson
import com.bratalia.appwall.bean.AppWallBean
import java.io.UnsupportedEncodingException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import callback.ToggleHost
import response.HttpResponse
import request.GetRequest
import cache.CacheMode
import vendor.AppVersion
import vendor.NetworkUtils
import ui.AppWallTheme
import ui.BackClickListener
import ui.RefreshClickListener
import ui.SettingClickListener

class AppWallFragment : Fragment() {
    /**
     * These views are assigned in onViewCreated; onPause, onResume and onDestroy use webView, so
     * they rely on the view having been created first.
     */
    lateinit var webView: WebView
    lateinit var progressBar: ProgressBar
    lateinit var backButton: ImageView
    lateinit var settingButton: ImageView
    lateinit var titleView: TextView
    lateinit var refreshView: TextView

    /**
     * The query string is appended directly after the trailing "?", so no separator is added in
     * requestAppWall.
     */
    val baseUrl = "https://api.appwall.example/api/Recommendation/getinfo?"
    val gson = Gson()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_app_wall, container, false)
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        webView.onResume()
        super.onResume()
    }

    /**
     * For example, after navigating from page A to page B inside the WebView, one back press
     * returns to A and the next finishes the hosting activity.
     */
    fun goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            requireActivity().finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()
        val packageName = activity.packageName
        // The version code is sent as the edition parameter and also given to the refresh listener
        // so a retry can reuse it.
        val version = AppVersion.getVersionCode(activity).toString()

        webView = view.findViewById(R.id.app_wall_x5)
        progressBar = view.findViewById(R.id.webview_progressbar)
        backButton = view.findViewById(R.id.app_wall_back)
        settingButton = view.findViewById(R.id.app_wall_setting)

        val toolbar = view.findViewById<RelativeLayout>(R.id.app_wall_toolbar)
        // Color.parseColor throws IllegalArgumentException if the theme string is not a recognised
        // colour such as #RRGGBB.
        toolbar.setBackgroundColor(Color.parseColor(AppWallTheme.get().backgroundColor))

        refreshView = view.findViewById(R.id.app_wall_refresh)
        refreshView.setOnClickListener(RefreshClickListener(this, version, packageName))

        titleView = view.findViewById(R.id.app_wall_title)
        titleView.setTextColor(Color.parseColor(AppWallTheme.get().titleColor))
        titleView.text = AppWallTheme.get().title // 访问属性

        AppWallTheme.get()
        backButton.visibility = View.VISIBLE
        backButton.setImageResource(AppWallTheme.get().backIcon)
        backButton.setOnClickListener(BackClickListener(this))

        if (AppWallTheme.get().showSetting) {
            settingButton.visibility = View.VISIBLE
            settingButton.setImageResource(AppWallTheme.get().settingIcon)
            settingButton.setOnClickListener(SettingClickListener(packageName, this))
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the toolbar layout.
            settingButton.visibility = View.INVISIBLE
        }

        if (NetworkUtils.isNetworkAvailable(activity)) {
            requestAppWall(Build.MANUFACTURER, version, packageName)
        } else {
            // Without a connection no request is made, so the WebView stays empty until another
            // request is triggered.
            Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show()
        }

        // The callback is bound to viewLifecycleOwner, so it is removed with the view, and it is
        // enabled from the start so every back press goes to goBackOrFinish.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBackOrFinish()
            }
        })
    }

    /**
     * With packageName "com.x", version "12" and cname "Xiaomi", the request goes to baseUrl
     * followed by bname=com.x&edition=12&cname=Xiaomi. The values are inserted without encoding.
     */
    fun requestAppWall(cname: String, version: String, packageName: String) {
        try {
            val builder = OkHttpClient.Builder()
            builder.readTimeout(20, TimeUnit.SECONDS)
            builder.connectTimeout(20, TimeUnit.SECONDS)
            builder.writeTimeout(20, TimeUnit.SECONDS)

            // Kotlin 字符串模板，直接拼接
            val params = "bname=$packageName&edition=$version&cname=$cname"
            Log.e("AppWall", "cname:$cname version:$version packageName:$packageName")

            val fullUrl = baseUrl + params

            // With NO_CACHE and a retry count of 0, each call makes one network attempt, using the
            // client built above with its 20-second timeouts.
            GetRequest<String?>(fullUrl)
                .cacheMode(CacheMode.NO_CACHE)
                .retryCount(0)
                .client(builder.build())
                .execute(object : ToggleHost() {
                    override fun onSuccess(response: HttpResponse<String?>?) {
                        try {
                            // The response can arrive after the fragment has been detached, when
                            // requireActivity would throw, so the handler returns early.
                            if (!isAdded) return

                            val body = response?.body

                            if (body != null) {
                                // 自动类型推断，Kotlin 知道 fromJson 返回 AppWallBean
                                val bean = gson.fromJson(body, AppWallBean::class.java)

                                if (bean.status == 1) {
                                    refreshView.visibility = View.GONE
                                    loadWebView(this@AppWallFragment, bean)
                                } else {
                                    refreshView.visibility = View.VISIBLE
                                    Toast.makeText(requireActivity(), bean.msg, Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                refreshView.visibility = View.VISIBLE
                                Toast.makeText(requireActivity(), "服务繁忙 请稍后再试", Toast.LENGTH_SHORT).show()
                            }
                        } catch (e: Exception) {
                            refreshView.visibility = View.VISIBLE
                            Toast.makeText(requireActivity(), "服务繁忙 请稍后再试", Toast.LENGTH_SHORT).show()
                            e.printStackTrace()
                        }
                    }

                    // Unlike the failure branches in onSuccess, this path only shows a toast and
                    // leaves the refresh view's visibility unchanged.
                    override fun onError(response: HttpResponse<String?>?) {
                        super.onError(response)
                        if (!isAdded) return
                        Toast.makeText(requireActivity(), "服务繁忙 请稍后再试", Toast.LENGTH_SHORT).show()
                    }
                })
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    // 伴生对象替代静态方法
    companion object {
        @JvmStatic
        fun loadWebView(fragment: AppWallFragment, bean: AppWallBean) {
            fragment.webView.webViewClient = fragment.AppWallWebViewClient()
            fragment.webView.webChromeClient = fragment.AppWallChromeClient()
            fragment.webView.loadUrl(bean.data.url)
        }
    }

    // 内部类直接访问外部类成员，无需传递参数
    inner class AppWallWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            view.canGoBack()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            try {
                // 非空判断
                if (url != null && (url.startsWith("market:") || url.startsWith("weixin:"))) {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        // NEW_TASK lets the external app open in its own task.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        data = Uri.parse(url)
                    }
                    startActivity(intent)

                    val keyValue = HashMap<String, String>()
                    keyValue["url"] = url

                    UMPostUtils.onEventMap(requireActivity().applicationContext, "in_app_wall_click", keyValue)

                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    inner class AppWallChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Progress 40 shows the bar filled to 40, while 100 hides it until a later load
            // reports progress again.
            if (newProgress == 100) {
                progressBar.visibility = View.GONE
            } else {
                progressBar.visibility = View.VISIBLE
                progressBar.progress = newProgress
            }
        }
    }
}
