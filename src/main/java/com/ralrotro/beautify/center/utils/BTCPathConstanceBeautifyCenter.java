/*
 * Builds the app's storage paths as static strings and creates each directory on disk. The
 * lockscreen and weather theme folders always sit under the app's /data/data area. The download,
 * temp, image, data and zip folders hang off a base that lives on external storage when
 * StorageState.get() is not -1, and in the app's files dir otherwise. The string fields stay null
 * until init() runs, so it must be called before any of them is read; calling it again recomputes
 * them and re-creates any missing folders.
 */
package com.ralrotro.beautify.center.utils;

import android.os.Environment;

import com.b.a.BasePaths;
import com.b.g.LockscreenPaths;
import com.b.i.StorageState;
import com.b.i.Packages;
import com.b.i.AppContext;

import java.io.File;

public class BTCPathConstanceBeautifyCenter extends BasePaths {
	
	/**
	 * 锁屏中，主题资源目录
	 */
	public static String LOCKSCREEN_THEME_SOURCE_PATH;
	/**
	 * 锁屏中主题包解压之后的，默认导出路径.
	 */
	public static String LOCKSCREEN_THEME_EXPORT_PATH;
	/**
	 * 锁屏中默认的主题列表名称
	 */
	public static String LOCKSCREEN_THEME_NAMELIST_PATH;
	/**
	 * 广告应用程序地址存放
	 */
	public static String ADVERTAPP_PATH;
	/**
	 * 锁屏的主题zip包地址存放
	 */
	public static String THEME_ZIP_PATH_LOCKSCREENget(){
		// Reads through on every call, so it returns LockscreenPaths.THEME_ZIP_PATH as it stands
		// at that moment.
		return LockscreenPaths.THEME_ZIP_PATH;
	}
	
	/**
	 * 所有主题的备份地址
	 */
	public static String WIDGET_BASE_PATH;

	/**
	 * 所有文件下载后保存地址
	 */
	public static String WIDGET_DOWNLOAD_PATH;

	/**
	 * 存储应用的临时文件.如果SDCard挂载成功，就存储在SDCard中否则，存储应用的私有目录下
	 */
	public static String WIDGET_TEMP_PATH;

	/**
	 * 存储图片
	 */
	public static String WIDGET_IMAGE_PATH;

	/**
	 * 数据文件存储地址
	 */
	public static String WIDGET_DATA_PATH;

	/**
	 * 主题包解压的默认导出路径
	 */
	public static String WIDGET_THEME_EXPORT_PATH;

	/**
	 * 存储主题文件名字的地址
	 */
	public static String WIDGET_THEME_NAMELIST_PATH;

	/**
	 * 主题资源目录
	 */
	public static String WIDGET_THEME_SOURCE_PATH;
	
	/**
	 * 主题zip包存放目录
	 */
	public static String WIDGET_THEME_ZIP_PATH;
	
	/**
	 * 已安装天气主题的预览图目录
	 */
	public static String WEATHER_THEME_INSTALLED_PREVIEW_PATH;
	
	public static void init() {

		// The package name is spliced into the private-data paths; for a package p,
		// LOCKSCREEN_THEME_SOURCE_PATH becomes /data/data/p/files/theme/assets/.
		String packagename = Packages.ownPackageName();

		LOCKSCREEN_THEME_SOURCE_PATH = "/data/data/" + packagename+ "/files/theme/assets/";
		LOCKSCREEN_THEME_EXPORT_PATH = "/data/data/" + packagename + "/files/theme/";
		LOCKSCREEN_THEME_NAMELIST_PATH = "/data/data/" + packagename+ "/files/themenamelist/";
		// Takes BasePaths.BASE_PATH as it is at the moment init runs.
		ADVERTAPP_PATH = BasePaths.BASE_PATH + File.separator + "advertApp/";

		// 外部存储可用时放在SDCard，否则放在应用私有目录
		if(StorageState.get()!=-1){
			WIDGET_BASE_PATH = Environment.getExternalStorageDirectory()
					+ File.separator + "iDoWeather";
			WIDGET_THEME_ZIP_PATH = WIDGET_BASE_PATH + File.separator + "themeZip/";
		}else if(StorageState.get()!=-1){
			WIDGET_BASE_PATH = AppContext.get().getFilesDir().getPath()
					+ File.separator + "iDoWeather";
		}else{
			WIDGET_BASE_PATH = AppContext.get().getFilesDir().getPath()
					+ File.separator + "iDoWeather";
		}
		// Each subfolder is the base plus a fixed name, so with external storage the download
		// folder is the external root followed by /iDoWeather/download/.
		WIDGET_DOWNLOAD_PATH = WIDGET_BASE_PATH + File.separator + "download/";
		WIDGET_TEMP_PATH = WIDGET_BASE_PATH + File.separator + "temp/";
		WIDGET_IMAGE_PATH = WIDGET_BASE_PATH + File.separator + "image/";
		WIDGET_DATA_PATH = WIDGET_BASE_PATH + File.separator + "data/";
		WIDGET_THEME_ZIP_PATH = WIDGET_BASE_PATH + File.separator + "themeZip/";

		// The weather theme folders do not follow the storage choice above; they always stay
		// internal.
		WIDGET_THEME_SOURCE_PATH = "/data/data/" + packagename
				+ "/files/weather/theme/assets/";
		WIDGET_THEME_EXPORT_PATH = "/data/data/" + packagename
				+ "/files/weather/theme/";
		WIDGET_THEME_NAMELIST_PATH = "/data/data/" + packagename
				+ "/files/weather/themenamelist/";
		WEATHER_THEME_INSTALLED_PREVIEW_PATH = "/data/data/" + packagename
				+ "/files/weather/previews/";
		
		// mkdirs also creates any missing parent folders, so each entry is complete on its own and
		// the order of these blocks does not matter.
		File file = null;
		file = new File(LOCKSCREEN_THEME_EXPORT_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(LOCKSCREEN_THEME_SOURCE_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(LOCKSCREEN_THEME_NAMELIST_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(ADVERTAPP_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}

		file = new File(WIDGET_BASE_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(WIDGET_DOWNLOAD_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(WIDGET_TEMP_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(WIDGET_IMAGE_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(WIDGET_DATA_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(WIDGET_THEME_ZIP_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(WIDGET_THEME_EXPORT_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(WIDGET_THEME_SOURCE_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(WIDGET_THEME_NAMELIST_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
	}
}
