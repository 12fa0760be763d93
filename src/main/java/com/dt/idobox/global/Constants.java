package com.dt.idobox.global;

/**
 * The box's settings, shared by all its parts. The host sets BoxVCode and isHaveWeekDayNotifi
 * through api.notifitbx.Router_Notifitbx; IUtils fills the folders and the screen size.
 */
public class Constants {
    /** The box's config server (a placeholder host; a run or test points it at a local stand-in). */
    public static String SERVER = "http://ibox.example/";

    /** The box's files, the app icons of the lists and notification, and the downloaded APKs. */
    public static String IBOXDIR = "";
    public static String ICONDIR = "";
    public static String DOWNDIR = "";

    public static String UMENGCHANNEL = "";
    public static int BoxVCode = 0;
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;
    /** This app's rank among the apps carrying the box; only the first shows the notifications. */
    public static int POSTION = 1;

    public static long CACHEAPKSIZE;
    public static long CACHEAPKTIME;
    public static int dmSort;

    /** The second tab's titles, as the server names them. */
    public static String TAB_chTitle = "";
    public static String TAB_enTitle = "";
    public static String TAB_subEnTitle = "";

    public static boolean isShowTabSecond = true;
    public static boolean isShowFbBtn = true;
    public static boolean isShowUserProject = true;
    /** A store build: store links only, no box settings button, no weekday notification. */
    public static boolean isGPVersion = false;
    public static boolean isHaveWeekDayNotifi = false;
    /** When set, the toolbox notification shows its new-content dot. */
    public static boolean isBoxNewUpdateMsg = false;
    /** Downloads carrying an ad's charge_info are POSTed with it, and reported again when done. */
    public static boolean IS_BD_ADVERT_APPINFO = false;
    public static boolean DEBUG = false;
}
