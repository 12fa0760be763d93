/*
 * Download-manager facade whose concrete implementation is found by reflection from the class name
 * in clazz and kept in a soft-referenced cache. Callers get it through getInstance, then queue
 * downloads with an addNewDownload overload or open the download screen. DL_TYPE tags where a
 * download was started from, using a fixed int code per constant. logicDlTYPE turns a caller's UI
 * flags into one of those tags.
 */
package api.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.lang.ref.SoftReference;

public abstract class API_DownloadMgr {

	/**
	 * Public and not final, so it can be pointed at another class before the first getInstance
	 * call; once an instance is cached, a new name is only used after the soft reference is
	 * cleared.
	 */
	public static String clazz = "api.download.DlManager_API";

	private static SoftReference<API_DownloadMgr> instanceRef = null;

	public static synchronized API_DownloadMgr getInstance() {
		// Creates a new instance when none was made yet or the garbage collector has cleared the
		// soft reference, so under memory pressure a later call may return a different object.
		if (instanceRef == null || instanceRef.get() == null) {
			Object newInstance = null;
			try {
				newInstance = Class.forName(clazz).newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			if (newInstance != null) {
				instanceRef = new SoftReference<API_DownloadMgr>((API_DownloadMgr) newInstance);
				return (API_DownloadMgr) newInstance;
			}
		}
		// Reached when a live instance is cached or creation failed; if creation failed, this is
		// null, both on the first call and after the old instance was collected.
		return instanceRef == null ? null : instanceRef.get();
	}

	public abstract void startDLActivity(Context acitvity);

	public abstract Intent getDlIntent(Context context);

	public abstract int getDownloadNoFinishCount(Context context);

	public abstract void addNewDownload(String url, String fileName,
			String target, String pkg, String icon, boolean autoResume,
			RequestCallBack<File> cb, Context context);

	public abstract void addNewDownload(String url, String fileName,
			String target, String pkg, String icon, boolean autoResume,
			RequestCallBack<File> cb, DL_TYPE tYPE, Context context);

	/** As above; activity, when given, opens the installer when the download ends. */
	public abstract void addNewDownload(String url, String fileName,
			String target, String pkg, String icon, boolean autoResume,
			RequestCallBack<File> cb, DL_TYPE tYPE, Context context, Activity activity);

	public enum DL_TYPE {
		FRAME(0),
		NOTI_TAB1(1),
		NOTI_TAB2(2),
		APP_TAB1(3),
		APP_TAB2(4),
		BANNER(5),
		WEBVIEW(6),
		FOLDER(7),

		EXIT_GLITTER(8),
		DLMGR_RE(9),
		Flash(10),
		H5BOX(11),
		OTHER(99);

		private int value = 0;

		private DL_TYPE(int value) { // 必须是private的，否则编译错误
			this.value = value;
		}

		/**
		 * Overloads the built-in valueOf(String); any code not listed falls back to APP_TAB1, so
		 * valueOf(12) and valueOf(-1) both give APP_TAB1, while valueOf(x.value()) gives back x
		 * for every constant.
		 */
		public static DL_TYPE valueOf(int value) { // 手写的从int到enum的转换函数
			switch (value) {
			case 0:
				return FRAME;
			case 1:
				return NOTI_TAB1;
			case 2:
				return NOTI_TAB2;
			case 3:
				return APP_TAB1;
			case 4:
				return APP_TAB2;
			case 5:
				return BANNER;
			case 6:
				return WEBVIEW;
			case 7:
				return FOLDER;
			case 8:
				return EXIT_GLITTER;
			case 9:
				return DLMGR_RE;
			case 10:
				return Flash;
			case 11:
				return H5BOX;
			case 99:
				return OTHER;
			default:
				return APP_TAB1;
			}
		}

		public final int value() {
			return this.value;
		}
	}
	
	
	// 逻辑：选择显示类型
	public static DL_TYPE logicDlTYPE(boolean isFrame,boolean isBanner,boolean isApp,boolean isNoti,boolean isWebView) {
		// Checks run by priority: banner beats frame, frame beats webview, and only then do isApp
		// and isNoti choose. For example, isFrame and isBanner both true gives BANNER, and isApp
		// true with isNoti false gives APP_TAB2.
		if (isBanner) {
			return API_DownloadMgr.DL_TYPE.BANNER;
		}
		 if (isFrame) {
			return API_DownloadMgr.DL_TYPE.FRAME;
		}else if (isWebView) {
			return API_DownloadMgr.DL_TYPE.WEBVIEW;
		} else if (isApp && isNoti) {
			return API_DownloadMgr.DL_TYPE.NOTI_TAB2;
		} else if (!isApp && isNoti) {
			return API_DownloadMgr.DL_TYPE.NOTI_TAB1;
		} else if (isApp && !isNoti) {
			return API_DownloadMgr.DL_TYPE.APP_TAB2;
		} else if (!isApp && !isNoti) {
			return API_DownloadMgr.DL_TYPE.APP_TAB1;
		}
		else{
			return API_DownloadMgr.DL_TYPE.APP_TAB1;
		}
	}
	
}
