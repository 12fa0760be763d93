/*
 * Opens the theme preview when a card's preview button is pressed. It starts ThemeActivity for a
 * result through the adapter's fragment and passes the theme name as the intent's action.
 */
package com.calralix.easysoftkey.adapter;

import android.content.Intent;
import android.view.View;

import com.calralix.easysoftkey.activity.ThemeActivity;

final class ThemeClickListener implements View.OnClickListener {
    final ThemeAdapter adapter;
    final String themeName;

    ThemeClickListener(ThemeAdapter adapter, String themeName) {
        this.adapter = adapter;
        this.themeName = themeName;
    }

    @Override
    public final void onClick(View view) {
        Intent previewActivity = new Intent(adapter.fragment.getActivity(), ThemeActivity.class);
        // The theme name travels as the intent action, so ThemeActivity can read it with
        // getAction().
        previewActivity.setAction(themeName);
        // Starting through the fragment sends the result, under request code 10001, to the
        // fragment's onActivityResult.
        adapter.fragment.startActivityForResult(previewActivity, 10001);
    }
}
