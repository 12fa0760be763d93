/*
 * Turns the saved panel name from ConfigPreferences into a background drawable and sets it on the
 * view passed in. The choice compares that name with the theme values in Constants, one after
 * another.
 */
package com.calralix.easysoftkey.theme;

import android.content.Context;
import android.view.View;

import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.utils.Constants;
import com.calralix.easysoftkey.utils.ConfigPreferences;

/**
 * 主题背景图设置类
 */
public class ThemeBackgroundHelper {
    /**
     * Theme keys. The background choice below compares against the Constants values, not this
     * array.
     */
    public static String[] themeNames = {"theme_default", "theme_white", "theme_sweets", "theme_clover", "theme_lemon", "theme_planet"};

    /**
     * 设置主题背景图片
     *
     * @param view    view
     * @param context context
     */
    public static void applyThemeBackground(View view, Context context) {
        // Each branch reads the preference again, and the first match wins. For example, a saved
        // name equal to Constants.themeLemon falls through four checks and gets lemon_bg. A name
        // that matches none leaves the background as it was.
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
            // This is the last mapped theme, and there is no fallback branch after it.
            view.setBackgroundResource(R.drawable.planet_bg);
        }
    }
}
