/*
 * A click listener bound to a MainSettingFragment whose onClick body is empty, so clicks on its
 * view have no effect.
 */
package com.calralix.easysoftkey.settings;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final MainSettingFragment owner;

    NoOpClickListener(MainSettingFragment mainSettingFragment) {
        owner = mainSettingFragment;
    }

    @Override
    public final void onClick(View view) {
    }
}
