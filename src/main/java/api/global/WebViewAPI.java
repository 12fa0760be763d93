package api.global;

import android.content.Context;

import api.webview.API_WebView;

import com.dt.idobox.mgr.WebViewMgr;

/**
 * The in-app web page behind API_WebView: the promo box's web screen (com.dt.idobox).
 */
public class WebViewAPI extends API_WebView {

    @Override
    public void startWebViewActivity(Context context, String url) {
        new WebViewMgr().startWebViewActivity(context, url);
    }

    @Override
    public void startWebViewActivity(Context context, String url, String from) {
        new WebViewMgr().startWebViewActivity(context, url, from);
    }
}
