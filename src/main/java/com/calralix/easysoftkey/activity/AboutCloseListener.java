/*
 * Click handler that ends the about screen by calling finish on the activity passed in at
 * construction.
 */
package com.calralix.easysoftkey.activity;

import android.view.View;

final class AboutCloseListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutCloseListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
