/*
 * Sends a click on the theme screen's back button to ThemeFragment's callback, which is the host
 * activity stored in onAttach.
 */
package com.calralix.easysoftkey.settings;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final ThemeFragment fragment;

    BackClickListener(ThemeFragment themeFragment) {
        this.fragment = themeFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.callback.onBackClicked();
    }
}
