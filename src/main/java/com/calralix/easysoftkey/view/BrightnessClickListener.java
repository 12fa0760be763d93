/*
 * Toggles automatic screen brightness on each click. The shared static flag
 * BrightnessSwitch.autoBrightness picks the direction. The owner's view is updated, the system
 * setting is changed through the owner's content resolver, and the flag is then flipped to match.
 */
package com.calralix.easysoftkey.view;

import android.view.View;

final class BrightnessClickListener implements View.OnClickListener 
{
	final BrightnessSwitch brightnessSwitch;
	
	BrightnessClickListener(BrightnessSwitch owner) {
		super();
		brightnessSwitch = owner;
	}

	@Override
	public final void onClick(View view) {
		if (BrightnessSwitch.autoBrightness)
		{
			brightnessSwitch.updateView(true);
			BrightnessSwitch.disableAutoBrightness(brightnessSwitch.context.getContentResolver());
			BrightnessSwitch.autoBrightness = false;
		} else {
			brightnessSwitch.updateView(false);
			BrightnessSwitch.enableAutoBrightness(brightnessSwitch.context.getContentResolver());
			BrightnessSwitch.autoBrightness = true;			
		}
	}

}
