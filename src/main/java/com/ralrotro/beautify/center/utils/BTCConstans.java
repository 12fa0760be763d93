/*
 * Holds app-wide constants: release flags, ad identifiers, content server base addresses,
 * page-setting keys, content type strings, a download address and two action names. Most are
 * final, but the ad identifiers and server addresses are plain static fields.
 */
package com.ralrotro.beautify.center.utils;

/**
 * 常量管理类
 */
public class BTCConstans {

    /*------------国内和GooglePlay区分管理----------------*/
    /**
     * 是否签发在国内 true:在国内 false:外网上
     */
    public static final boolean isPublishInChina = true;
    /**
     * 国内和GP区分 AppName
     */
    public static final boolean APPNAME = true;

    //APPID-------------------------//
    public static String APPID = "YOUR_APP_ID";
    /**
     * APPID and both position ids are non-final, so they can be reassigned at runtime; the
     * comments split them into non-video and video ads.
     */
    public static String NativePosID = "YOUR_NATIVE_POS_ID";// 非视频
    public static String NativePosID_STREAM = "YOUR_NATIVE_POS_ID_STREAM";//视频

    /**
     * 主题汇地址
     */
    public static String WALL_PAGER_PATH_China = "http://beautify.content.example:16080/home?languageCode=";
    /**
     * Both base addresses end in an empty languageCode parameter, so a language code must be
     * appended before use.
     */
    public static String WALL_PAGER_PATH_GP = "http://focus.content.example:16080/home?languageCode=";
    /**
     * 锁屏包名
     */
    public static final String PKG_NAME_LOCKSCREEN = "com.zenvivel.flashlockscreen";
    /**
     * 首页UI 以及 内容详情页UI
     */
    //平台后台UI设置中 的值
    public static final String JS_WALLPAPER = "wallpaper";
    /**
     * Together with JS_WALLPAPER, these are values that the comment says come from the backend
     * page UI settings.
     */
    public static final String JS_LOCKSCREEN = "lockscreen";


    /**
     * 主题/动画/接口返回
     */
    // Web广告类型
    public static final String TYPE_ADVERT_WEB_THEME = "advert_web";
    // 应用推荐类型
    public static final String TYPE_ADVERT_APP_THEME = "advert_app";
    // 原生广告类型
    public static final String TYPE_ADVERT_GDT = "native_gdt";
    // 壁纸主题类型
    public static final String TYPE_WALLPAPER_THEME = "ralrotro_wallpaper";
    // 小部件主题类型
    public static final String TYPE_WIDGET_THEME = "ralrotro_weatherWidgetTheme";
    // 锁屏主题类型
    public static final String TYPE_LOCKSCREEN_THEME = "ralrotro_lockscreenTheme";
    //是否需请求的广告数据
    public static final String KEY_ADVERTIESMENT = "key_advertiesment";
    //导航栏的主题类型
    public static final String KEY_MAIN_TITLE_TAB = "tabKey";
    /**
     * Keys for the main tab type and its localized form, per the comment.
     */
    public static final String KEY_MAIN_TITLE_TAB_I18N = "tabI18nKey";


    /**
     * 接口请求下载地址
     */
    public static final String URL_DOWNLOAD_LOCKSCREEN_APK = "http://theme.service.example:16070/getLockScreen?publishType=china&packageName=sss";

    /**
     * These two strings name the moves between the home page and the detail page.
     */
    public static final String ACTION_HOME2DETAIL_PAGE = "action_home2detail_page";
    public static final String ACTION_DETAIL2HOME_PAGE = "action_detail2home_page";
}
