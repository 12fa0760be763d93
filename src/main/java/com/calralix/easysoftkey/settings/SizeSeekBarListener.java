/*
 * Resizes the floating button from a seek bar and saves the size. The fragment's shared
 * layoutParams field carries the button's params from touch start to touch end. Progress changes
 * during a drag are ignored, so the size changes only when the finger is released.
 */
package com.calralix.easysoftkey.settings;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.calralix.easysoftkey.utils.SharedPreferencesCompat;
import com.calralix.easysoftkey.view.FloatButton;
import com.umeng.analytics.MobclickAgent;

final class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MainSettingFragment owner;

    SizeSeekBarListener(MainSettingFragment mainSettingFragment) {
        owner = mainSettingFragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Captures the button's current params for onStopTrackingTouch to edit. The cast throws
        // ClassCastException if the params are not LinearLayout.LayoutParams.
        owner.layoutParams = (LinearLayout.LayoutParams) FloatButton.instance.floatButton.getLayoutParams();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Resize the floating view to the chosen size and remember it
        owner.layoutParams.width = seekBar.getProgress();
        // Width and height both take the progress, so the button stays square: a progress of 120
        // gives 120 by 120 pixels.
        owner.layoutParams.height = seekBar.getProgress();
        FloatButton.instance.floatView.setLayoutParams(owner.layoutParams);

        MobclickAgent.onEvent(owner.context, "size_point");
        // The same progress is saved as "float_scale" in the private "global_config" preferences.
        SharedPreferencesCompat.commitEditor(owner.context.getSharedPreferences("global_config", Context.MODE_PRIVATE).edit().putInt("float_scale", seekBar.getProgress()));

    }
}
