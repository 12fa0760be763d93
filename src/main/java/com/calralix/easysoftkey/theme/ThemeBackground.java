/*
 * Holds the theme names and sets a view's background to match the saved panel theme.
 * applyBackground checks the saved name against each Constants theme value in turn and uses the
 * first matching drawable.
 */
package com.calralix.easysoftkey.theme;

import android.content.Context;
import android.view.View;

import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.utils.ConfigPreferences;
import com.calralix.easysoftkey.utils.Constants;

public final class ThemeBackground {

	
	/**
	 * The order here sets the order of the ThemeBeans that FunctionList.getThemeBean builds.
	 */
	public static String[] themeNames = new String[] {
		"theme_default",	
		"theme_white",
		"theme_sweets",
		"theme_clover",
		"theme_lemon", "theme_planet", };

	public static void applyBackground(View view, Context context) {

		// getPanelName is read again for each branch. If no value matches, the view keeps whatever
		// background it already had.
		if (ConfigPreferences.getPanelName(context).equals(Constants.themeDefault)) {
			view.setBackgroundResource(R.drawable.black_bg);
		} else if (ConfigPreferences.getPanelName(context).equals(Constants.themeWhite)) {
			view.setBackgroundResource(R.drawable.white_bg);
		} else if (ConfigPreferences.getPanelName(context).equals(Constants.themeSweets)) {
			view.setBackgroundResource(R.drawable.candy_bg);
		} else if (ConfigPreferences.getPanelName(context).equals(Constants.themeClover)) {
			view.setBackgroundResource(R.drawable.clover_bg);
		} else if (ConfigPreferences.getPanelName(context).equals(Constants.themeLemon)) {
			view.setBackgroundResource(R.drawable.lemon_bg);
		} else if (ConfigPreferences.getPanelName(context).equals(Constants.themePlanet)) {
			view.setBackgroundResource(R.drawable.planet_bg);
		}
	}
}
