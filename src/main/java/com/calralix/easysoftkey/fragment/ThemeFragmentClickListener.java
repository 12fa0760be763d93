/*
 * Click handler for the theme screen's back button that forwards each click to the fragment's
 * ThemeCallback.onBackClicked.
 */
package com.calralix.easysoftkey.fragment;

import android.view.View;

public class ThemeFragmentClickListener implements View.OnClickListener {
    public final ThemeFragment fragment;

    public ThemeFragmentClickListener(ThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.callback.onBackClicked();
    }
}
