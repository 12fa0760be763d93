/*
 * Click handler for the about screen that starts the in-app web view activity, using the stored
 * about activity as both context and launcher.
 */
package com.calralix.easysoftkey.activity;

import android.content.Intent;
import android.view.View;

final class AboutWebsiteListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutWebsiteListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, WebViewActivity.class);
        activity.startActivity(intent);
    }
}
