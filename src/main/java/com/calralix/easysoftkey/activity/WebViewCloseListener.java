package com.calralix.easysoftkey.activity;

import android.view.View;

/**
 * Click handler that finishes the web page screen it was created for.
 */
final class WebViewCloseListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewCloseListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
