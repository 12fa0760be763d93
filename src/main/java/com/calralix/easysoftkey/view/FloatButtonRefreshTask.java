/*
 * Resets the floating button to its normal background. The theme name is read from preferences on
 * each run.
 */
package com.calralix.easysoftkey.view;

import com.calralix.easysoftkey.utils.ConfigPreferences;

final class FloatButtonRefreshTask implements Runnable
{
	final FloatButton floatButton;

	FloatButtonRefreshTask(FloatButton owner)
	{
		super();
		floatButton = owner; 
	}

	@Override
	public final void run()
	{
		floatButton.setNormalBackground(ConfigPreferences.getThemeName(floatButton.context));
	}

}
