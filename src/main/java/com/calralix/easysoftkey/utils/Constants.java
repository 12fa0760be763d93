package com.calralix.easysoftkey.utils;

/**
 * Theme names stored in the preferences, and the app-wide switches.
 */
public class Constants {

    public static String themeDefault = "theme_default";
    public static String themeWhite = "theme_white";
    public static String themeSweets = "theme_sweets";
    public static String themeClover = "theme_clover";
    public static String themeLemon = "theme_lemon";
    public static String themePlanet = "theme_planet";

    /**
     * Set by FloatButton from MiuiRom.isMiui(); while true the task manager is hidden.
     */
    public static boolean flagFive = false;

    /**
     * Turns on the channel logo on the splash screen.
     */
    public static boolean debugFlag = false;
}
