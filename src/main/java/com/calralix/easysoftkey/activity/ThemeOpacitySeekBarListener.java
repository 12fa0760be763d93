package com.calralix.easysoftkey.activity;

import android.widget.SeekBar;

/**
 * The custom-image switch of ThemeActivity, a seek bar with max 1: each release flips it between
 * 1 (keep the custom image) and 0 (use the previewed theme). "Use" reads the position.
 */
final class ThemeOpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ThemeActivity activity;
    private int startProgress;

    ThemeOpacitySeekBarListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        startProgress = seekBar.getProgress();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        seekBar.setProgress(1 - startProgress);
    }
}
