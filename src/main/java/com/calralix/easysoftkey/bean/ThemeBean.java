package com.calralix.easysoftkey.bean;

/**
 * One entry of the theme grid: the stored theme name and whether it is purchased.
 */
public class ThemeBean {
	public String ThemeName;
	public boolean Purchased;
}
