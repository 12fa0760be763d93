/*
 * Records single statistics events into a serialized file on a background thread. A caller builds
 * an instance with an event code string, such as the constants below, sets mType, then starts it.
 * run loads the stored StatisticsVO, or creates one carrying device and package identity when none
 * is loaded, then appends one queue entry and writes the whole record back. A static lock makes
 * this load, append and save sequence one step across all instances, so events recorded at the
 * same time do not overwrite each other.
 */
package com.dt.idobox.analysis;

import android.content.Context;

import com.dt.idobox.bean.StatisticsVO;
import com.dt.idobox.global.Constants;
import com.dt.idobox.utils.DeviceUtil;
import com.dt.idobox.utils.LogHelper;
import com.dt.idobox.utils.PackageUtils;
import com.dt.idobox.utils.SerializableUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Each instance records exactly one event; a Thread can only be started once, so every event needs
 * a new instance.
 */
public class AnalysisMgr extends Thread {
	
	/**
	 * Stored as the code of the appended entry, written as given with no check against the
	 * constants below.
	 */
	public String mCode = "";
	/**
	 * Needed by run for the file read and write, the MAC lookup, the package name and the version
	 * code.
	 */
	public Context mContext;
	public JSONObject js = new JSONObject();
	public String key = "YOUR_KEY_HERE";
	
	/**
	 * File name used for both reading and writing, which is what lets entries from earlier runs
	 * accumulate in one record.
	 */
	public static final String SERIAL_ANALYSIS = "bmc";
	/**
	 * Read once in run: 1 gives a uv entry whose count stays at its default 0; any other value,
	 * including the default 0 when never set, gives a pv entry with count 1. Set it before
	 * start().
	 */
	public int mType;
	
	/**
	 * Static, so every instance locks the same object; without it two threads could load the same
	 * record, each add an entry and save, and the later save would drop the earlier entry.
	 */
	public static Object mObject=new Object();
	/**
	 * Holds the record loaded or created by this instance's run; it is reassigned each time run
	 * executes.
	 */
	public StatisticsVO vo;
	
	public AnalysisMgr(String code, Context context) {
		this.mCode = code;
		this.mContext = context;
	}
	
	/**********************************************************开机*********************************************************/
    public static final String FRAME_PV="FRAME_PV";	// pv 开机页面
    public static final String FRAME_UV="FRAME_UV";	// uv 开机界面 
    public static final String FRAME_INSTALL_PV="frame_install_PV";	// pv 安装APK 包括自动安装时
    public static final String FRAME_MARKET_PV="frame_market_pv";		// pv 点击跳转应用市场 
    public static final String FRAME_DOWNLOAD_START_NUM="frame_download_start_num";		// num 点击下载 
    public static final String FRAME_DOWNLOAD_FINISH_NUM="frame_download_finish_num";		// num 下载成功
    /**********************************************************ibox*********************************************************/
    public static final String IBOX_APPS_UV="ibox_apps_uv";						// uv APPS 标签页 
    public static final String IBOX_APPS_ITEM_PV="ibox_apps_item_pv";			// pv item 进入详情 
    public static final String IBOX_APPS_PV="ibox_apps_pv";						// pv item
    public static final String IBOX_ZENVIVEL_UV="ibox_zenvivel_uv";				// uv 工具标签页 
    public static final String IBOX_ZENVIVEL_PV="ibox_zenvivel_pv";				// pv 点击 工具标签页
    public static final String IBOX_ZENVIVEL_ITEM_PV="ibox_zenvivel_item_pv";		// pv item 进入详情 

    /**
     * TAB1 names store codes containing apps and TAB2 names store codes containing zenvivel,
     * matching the IBOX_APPS and IBOX_ZENVIVEL tab codes above.
     */
    public static final String IBOX_TAB1_DOWNLOAD_START_NUM="ibox_apps_download_start_num";		// num 点击下载 
    public static final String IBOX_TAB1_DOWNLOAD_FINISH_NUM="ibox_apps_download_finish_num";		// num 下载成功
    public static final String IBOX_TAB2_DOWNLOAD_START_NUM="ibox_zenvivel_download_start_num";		// num 点击下载 
    public static final String IBOX_TAB2_DOWNLOAD_FINISH_NUM="ibox_zenvivel_download_finish_num";		// num 下载成功
    
    public static final String REPEAT_APP_NUM_2="repeat_app_num_2";			// num 2个应用市场
    public static final String REPEAT_APP_NUM_3="repeat_app_num_3";			// num 3个应用市场
    public static final String REPEAT_APP_NUM_4="repeat_app_num_4";			// num 4个应用市场

    public static final String IBOX_APP_DOWNLOAD="ibox_download";			// 事件，下载 
    public static final String IBOX_APP_INSTALL="ibox_install";				// 事件，安装 
    public static final String IBOX_APP_OPEN="ibox_open";					// 事件，打开 
    public static final String IBOX_APP_DETAIL="ibox_detail";				// 事件，打开详情页 
    
    public static final String ZHWNL_RUN_CLICK="zhwnl_run_click";			// pv 运行点击 
    public static final String ZHWNL_INSTALL_CLICK="zhwnl_install_click";	// pv 安装点击 
    public static final String ZHWNL_DOWNLOAD_CLICK="zhwnl_download_click";	// pv 下载点击 
    public static final String ZHWNL_ACTIVITY_COUNT="zhwnl_activity_count";	// 专属活动效果统计
    
    /**********************************************************通知*********************************************************/
    public static final String NOTIFCATION_IBOX_UV="notifcation_ibox_uv";			// uv 推荐界面 
    public static final String NOTIFCATION_IBOX_PV="notifcation_ibox_pv";			// 事件，打开IBOX界面
    public static final String NOTIFCATION_VERSION_NUM="notifcation_version_num";	// 事件，点击版本升级通知机会 
    public static final String NOTIFCATION_ALVIE_NUM="notifcation_alive_num";		// 事件，点击保活机会  
    public static final String INSTALL_FINISH_NUM="install_finish_num";				// 全局安装成功 

    public static final String NOTIFCATION_TAB1_DOWNLOAD_START_NUM="notifcation_apps_download_start_num";		// num 点击下载 
    public static final String NOTIFCATION_TAB1_DOWNLOAD_FINISH_NUM="notifcation_apps_download_finish_num";		// num 下载成功
    public static final String NOTIFCATION_TAB2_DOWNLOAD_START_NUM="notifcation_zenvivel_download_start_num";	// num 点击下载 
    public static final String NOTIFCATION_TAB2_DOWNLOAD_FINISH_NUM="notifcation_zenvivel_download_finish_num";	// num 下载成功

    public static final String NOTIFCATION_APP_DOWNLOAD="notifcation_download";	// 事件，下载 
    public static final String NOTIFCATION_APP_OPEN="notifcation_open";			// 事件，打开 
    public static final String NOTIFCATION_APP_DETAIL="notifcation_detail";		// 事件，打开详情页 
    public static final String NOTIFCATION_APP_IBOX_OPEN="ibox_notifcation_open";	// 事件，点击进入IBOX盒子
    
    public static final String NOTIFCATION_APPS_UV="notifcation_apps_uv";			// uv APPS 标签页 
    public static final String NOTIFCATION_APPS_ITEM_PV="notifcation_apps_item_pv";	// pv item 进入详情 
    public static final String NOTIFCATION_APPS_PV="notifcation_apps_pv";			// pv item 
    public static final String NOTIFCATION_ZENVIVEL_UV="notifcation_zenvivel_uv";			// uv 工具标签页 
    public static final String NOTIFCATION_ZENVIVEL_PV="notifcation_zenvivel_pv";			// pv 点击 工具标签页
    public static final String NOTIFCATION_ZENVIVEL_ITEM_PV="notifcation_zenvivel_item_pv";	// pv item 进入详情 
    
    public static final String NOTIFICATION_CLOSE_UV="notification_close_uv";
    public static final String NOTIFICATION_MANUAL_CLOSE_UV="notification_manual_close_uv";
    
    public static final String NOTIFCATION_NAVIGATION_UV="notifcation_navigation_uv";		// uv 启导 
    public static final String NOTIFCATION_NAVIGATION_PV="notifcation_navigation_pv";		// pv 启导 
    public static final String CUSTOM_NOTIFI_REPLACE="custom_notifi_replace";				// 事件，替换
    public static final String AUTO_APPS_DOWNLOAD_START_NUM="auto_apps_download_start_num";		// num 点击下载 
    public static final String AUTO_APPS_DOWNLOAD_FINISH_NUM="auto_apps_download_finish_num";		// num 下载成功

    
    /**********************************************************APP*********************************************************/
    public static final String APPS_IBOX_UV="apps_ibox_uv";		// 事件，进入推荐界面
    public static final String APPS_IBOX_PV="apps_ibox_pv";		// 事件，进入BOX界面

    /**********************************************************更新弹窗*********************************************************/
    public static final String IBOX_SCROLL_BANNER_SHOW="ibox_scroll_banner_show";						// PV 滚动弹窗展示 

    public static final String IBOX_SCROLL_BANNER_CLICK="ibox_scroll_banner_click";						// PV 滚动弹窗点击 
    public static final String IBOX_SCROLL_BANNER_DOWNLOAD_ONCLICK="ibox_scroll_banner_download_onclick";	// num 点击下载 
    public static final String IBOX_SCROLL_BANNER_DOWNLOAD_START="ibox_scroll_banner_download_start";		// num 开始下载 
    public static final String IBOX_SCROLL_BANNER_DOWNLOAD_FINISH="ibox_scroll_banner_download_finish";		// num 下载成功

    /**********************************************************工具箱*********************************************************/
    public static final String TOOLBOX_FROM_NOTIFCATION_LISTITEM_DOWNLOAD="toolbox_from_notifcation_listitem_download";	// 来自通知，下载
    public static final String TOOLBOX_FROM_NOTIFCATION_LISTITEM_OPEN="toolbox_from_notifcation_listitem_open";			// 来自通知，打开
    public static final String TOOLBOX_FROM_NOTIFCATION_LISTITEM_MARKET="toolbox_from_notifcation_listitem_market";		// 来自通知，跳转市场
    public static final String TOOLBOX_FROM_NOTIFCATION_LISTITEM_INSTALL="toolbox_from_notifcation_listitem_install";	// 来自通知，安装
    public static final String TOOLBOX_FROM_APPS_LISTITEM_DOWNLOAD="toolbox_from_apps_listitem_download";	// 来自推荐，下载
    public static final String TOOLBOX_FROM_APPS_LISTITEM_OPEN="toolbox_from_apps_listitem_open";			// 来自推荐，打开
    public static final String TOOLBOX_FROM_APPS_LISTITEM_MARKET="toolbox_from_apps_listitem_market";		// 来自推荐，跳转市场
    public static final String TOOLBOX_FROM_APPS_LISTITEM_INSTALL="toolbox_from_apps_listitem_install";		// 来自推荐，安装

    
    /**********************************************************安装页*********************************************************/
    public static final String FOLDER_APP_DOWNLOAD_START="folder_app_download_start";			// 事件，下载 
    public static final String FOLDER_APP_DOWNLOAD_FINISH="folder_app_download_finish";			// 事件，下载成功 

    /**********************************************************退出页*********************************************************/
    public static final String EXIT_SPLASH_SHOW_UV="exit_splash_show_uv";			// uv exit
    public static final String EXIT_SPLASH_SHOW_PV="exit_splash_show_pv";			// pv exit
    public static final String EXIT_SPLASH_CANNEL_CLICK="exit_splash_cannel_click";	// click 取消
    public static final String EXIT_SPLASH_DOWNLOAD_CLICK="exit_splash_download_click";	// click 下载
    public static final String EXIT_SPLASH_DOWNLOAD_START="exit_splash_download_start";	// 事件，下载 
    public static final String EXIT_SPLASH_DOWNLOAD_FINISH="exit_splash_download_finish";	// 事件，下载成功 
    public static final String EXIT_SPLASH_INSTALL_CLICK="exit_splash_install_click";	// 事件，安装 
    public static final String EXIT_SPLASH_LOOK="exit_splash_look_click";				// 事件，点击详情 
    public static final String EXIT_SPLASH_ITEM_SHOW_UV="exit_splash_item_show_uv";		// uv 显示单条item 
    public static final String EXIT_SPLASH_ITEM_SHOW_PV="exit_splash_item_show_pv";		// pv 显示单条item 

    
	/**
	 * Runs on this instance's own thread once started, with the whole load, append and save inside
	 * the shared lock.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		synchronized (mObject) {
			try {
				// A fresh entry for each run; its count keeps the default 0 unless the pv branch
				// sets it.
				StatisticsVO.queue queue=new StatisticsVO.queue();
				// A null result is treated as no stored record; a stored object of another type
				// makes the cast throw, and the catch below then drops this event.
				vo=(StatisticsVO)SerializableUtils.readSerializableFile(SERIAL_ANALYSIS, mContext);
				// The header fields are filled only here, when a record is created, so a stored
				// record keeps the MAC, package and version values from the run that created it,
				// even after the app is updated.
				if(vo==null){
					vo=new StatisticsVO();
					vo.queue=new ArrayList<StatisticsVO.queue>();
					vo.mac=DeviceUtil.getLocalMacAddress(mContext);
					vo.productCode=mContext.getPackageName();
					// Turned into text by concatenation, e.g. version code 42 becomes "42";
					// Constants.BoxVCode is converted the same way.
					vo.productVersion=PackageUtils.getVersionCode(mContext)+"";
					vo.toolSdkVersion=Constants.BoxVCode+"";
				}
				queue.code=mCode;
				// Seconds since the epoch, truncated by integer division: 12345678 ms gives 12345.
				queue.unixtime=System.currentTimeMillis()/1000;
				if(mType==1){
					queue.type="uv";
				}
				else{
					queue.type="pv";
					queue.count=1;
				}
				// Added after whatever entries the file already held; run never removes entries,
				// so the list grows by one per recorded event. A loaded record whose queue is null
				// makes this throw, and the event is not stored.
				vo.queue.add(queue);
				LogHelper.d("analysis", mCode);
				// Saving inside the lock means the next run, on any instance, loads a record that
				// already includes this entry.
				SerializableUtils.inputSerializableFile(vo, SERIAL_ANALYSIS, mContext);
			} catch (Exception e) {
				// Any failure in loading, building or saving is only printed; the event is not
				// retried and the thread ends normally.
				e.printStackTrace();
			}

		}
	}
	
}
