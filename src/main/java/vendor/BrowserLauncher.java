package vendor;

import android.content.Context;

import api.webview.API_WebView;

/**
 * Opens a web page: in the app's web view when an API_WebView is available, otherwise in the
 * browser through UrlOpener.
 */
public class BrowserLauncher {
    public static void open(Context context, String url) {
        if (API_WebView.getInstance() != null) {
            API_WebView.getInstance().startWebViewActivity(context, url);
        } else {
            UrlOpener.openUrl(context, url);
        }
    }
}
