/*
 * Installs the icon shortcut when the config allows it. A flag in DataCache makes every call after
 * the first install do nothing.
 */
package com.dt.idobox.webview;

import android.content.Context;

class WebViewPortIconCallback implements WebViewNetWork.IconCreateCallback {

    private final WebViewPort webViewPort;
    private final Context context;

    WebViewPortIconCallback(WebViewPort webViewPort, Context context) {
        this.webViewPort = webViewPort;
        this.context = context;
    }

    @Override
    public void allowCreateIcon() {
        boolean isCreate = DataCache.getIsCreatedIcon(context);
        if (!isCreate){
            WebViewShowCutManager.installIconShortCut(context);
            DataCache.setIsCreatedIcon(context, true);
        }
    }
}
