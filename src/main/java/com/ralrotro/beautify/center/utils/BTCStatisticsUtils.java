/*
 * Gathers the string keys for statistics events about theme use, native and GDT ad views, clicks
 * and fetches, and lockscreen theme downloads; it has no logic.
 */
package com.ralrotro.beautify.center.utils;

public class BTCStatisticsUtils {

	/** 本地主题被点击使用的次数 */
	public static final String STATISTICS_USED_VIEW = "dialog_used_view";
	/**
	 * Code using these constants receives only the string value, so a constant can be renamed
	 * freely, but editing a value changes the key itself.
	 */
	public static final String STATISTICS_DIALOG_USED_OK = "dialog_used_ok";
	
	public static final String STATISTICS_TAB_LOCAL = "tab_Local";
	
	//NativeAds数据埋点统计
	/** 广告被用户查看 */
	public static final String STATISTICS_NATIVEADS_VIEW = "NativeAds_view";
	/** 广告被用户点击 */
	public static final String STATISTICS_NATIVEADS_CLICK = "NativeAds_click";
	/** 广告info下载成功 */
	public static final String STATISTICS_NATIVEADS_INFO_DOWNLOAD = "NativeAds_info_download";
	
	/** 图片广告被用户查看 */
	public static final String STATISTICS_NATIVEADS_VIEW_STREAM = "NativeAds_view_stream";
	/** 图片广告被用户点击 */
	public static final String STATISTICS_NATIVEADS_CLICK_STREAM = "NativeAds_click_stream";
	
	//GDTNativeAds数据统计
	/**
	 * 流式广告统计
	 */
	public static final String STATISTICS_GET_STREAM_GDTADS = "get_stream_gdtAds";
	/**
	 * The values spell pullsucceed while the constant names say PULLSUCCESSED; the value is what
	 * counts.
	 */
	public static final String STATISTICS_GDTADS_PULLSUCCESSED_STREAM = "stream_gdtAds_pullsucceed";
	public static final String STATISTICS_GDTADS_PULLFAILED_STREAM = "stream_gdtAds_pullfailed";
	
	/**
	 * 小图标广告统计
	 */
	public static final String STATISTICS_GET_APPLIED_GDTADS = "get_applied_gdtAds";
	/**
	 * This pair has the same spelling split as the stream pair: the values end in pullsucceed.
	 */
	public static final String STATISTICS_GDTADS_PULLSUCCESSED_APPLIED = "applied_gdtAds_pullsucceed";
	public static final String STATISTICS_GDTADS_PULLFAILED_APPLIED = "applied_gdtAds_pullfailed";
	
	//下载锁屏统计
	public static final String STATISTICS_INSTALL_LOCKSCREEN = "theme_lockscreen_install";
	public static final String STATISTICS_DOWNLOAD_LOCKSCREEN = "theme_lockscreen_download";
}
