package com.dt.idobox.mgr;

import android.content.Context;
import android.content.Intent;

import com.dt.idobox.body.IWebViewActivity;

/**
 * Opens a web page in the box's own web screen.
 */
public class WebViewMgr {

    public void startWebViewActivity(Context context, String url) {
        startWebViewActivity(context, url, null);
    }

    /** from names the opener, e.g. "box_banner". */
    public void startWebViewActivity(Context context, String url, String from) {
        Intent intent = new Intent(context, IWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
