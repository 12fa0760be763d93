/*
 * Applies seek bar brightness both to system settings and to a floating window. Starting a drag
 * clears the owner's flag and, if the owner has no root view yet, borrows the FloatDialog window's
 * root view and layout params. The other two callbacks use those fields. Changes made while the
 * flag is clear write the system setting and the window brightness, and the end of a drag sets the
 * flag again and applies the final value.
 */
package com.calralix.easysoftkey.view;

import android.provider.Settings;
import android.view.WindowManager;
import android.widget.SeekBar;

final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final BrightnessSwitch brightnessSwitch;
	final WindowManager windowManager;
	BrightnessSeekBarListener(BrightnessSwitch owner, WindowManager manager) 
	{
		super();
		brightnessSwitch = owner;
		windowManager = manager;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Changes made from code, and changes made while the flag is set outside a drag, do not
		// touch settings or the window.
		if (!brightnessSwitch.flag && fromUser) {
			// Brightness mode 0 is manual mode, so the raw progress stored next is the level the
			// system uses.
			Settings.System.putInt(brightnessSwitch.context.getContentResolver(), "screen_brightness_mode", 0);
			Settings.System.putString(brightnessSwitch.context.getContentResolver(), "screen_brightness", String.valueOf(progress));
			// Window brightness is progress / 255 + 0.1, capped at 1.0. Progress 0 gives 0.1,
			// progress 128 gives about 0.60, and progress 230 or more gives 1.0.
			float f = progress / 255F + 0.1F;
			if (f > 1.0F)
				f = 1.0F;
			if (brightnessSwitch.rootView != null)
			{
				brightnessSwitch.layoutParams.screenBrightness = f;
				windowManager.updateViewLayout(brightnessSwitch.rootView, brightnessSwitch.layoutParams);
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) 
	{
		brightnessSwitch.flag = false;
		if (FloatDialog.instance == null)
			FloatDialog.getInstance(brightnessSwitch.context);
		if (brightnessSwitch.rootView == null) {
			brightnessSwitch.rootView = FloatDialog.instance.rootView;
			brightnessSwitch.layoutParams = FloatDialog.instance.layoutParams;
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		brightnessSwitch.flag = true;
		float f = seekBar.getProgress() / 255F + 0.1F;
		if (f > 1.0F)
			f = 1.0F;
		// The window is relaid out only when the final value differs from the last one applied
		// during the drag.
		if (brightnessSwitch.layoutParams.screenBrightness != f) {
			brightnessSwitch.layoutParams.screenBrightness = f;
			windowManager.updateViewLayout(brightnessSwitch.rootView, brightnessSwitch.layoutParams);
		}
	}
}
