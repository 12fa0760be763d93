package com.calralix.easysoftkey.activity;

import android.view.View;

import com.soundcloud.android.crop.Crop;

/**
 * Starts picking an image for the custom theme. The pick returns with Crop's request code 9162,
 * which ThemeActivity.onActivityResult handles.
 */
final class ThemeCropClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    ThemeCropClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Crop.pickImage(activity);
    }
}
