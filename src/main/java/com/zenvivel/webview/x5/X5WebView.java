package com.zenvivel.webview.x5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Tencent's X5 web view with JavaScript on, for pages that call a JavaScript interface;
 * MyWebViewClient tells a WebViewCallBack when a page has loaded.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public abstract static class WebViewCallBack {
        public abstract void onPageFinished();
    }

    public static class MyWebViewClient extends WebViewClient {
        private final WebViewCallBack callBack;

        public MyWebViewClient(WebViewCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            callBack.onPageFinished();
        }
    }
}
