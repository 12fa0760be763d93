/*
 * Static helpers for the tool box screen: getBoxIntent builds an intent for an app wall when its
 * class can be created, and otherwise for a router-supplied web view activity or the device
 * browser. The class also keeps a shared 800 ms click debounce and a notification-open analytics
 * hook.
 */
package com.dt.idobox.body;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import api.h5tbx.Router_H5tbx;

import c.a.r.DeviceBrowser;

import com.zenvivel.umlibrary.UMPostUtils;

public class IBoxManager {

	public static long lastDownloadClickTime;

	public static String appWallClazz = "com.bratalia.appwall.AppWallActivity";


	public static Intent getBoxIntent(int selectIndex, Context context) {

		return getNormalBoxIntent(selectIndex, context);
	}

	/**
	 * Loads appWallClazz by reflection and runs its no-arg constructor; the result is true only if
	 * both succeed, and any failure yields false.
	 */
	public static boolean checkAppWall() {
		boolean isShowAppWall = false;
		try {
			Class c = Class.forName(appWallClazz);
			Object obj = c.newInstance();
			if(obj != null) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isShowAppWall = false;
		}
		return isShowAppWall;
	}

	public static Intent getNormalBoxIntent(int selectIndex, Context context) {
		Intent intent = null;

		if (checkAppWall()) {
			String packageName = context.getPackageName();
			String url = "scheme://" + packageName + "/AppWallActivity";

			if (!TextUtils.isEmpty(url)) {
				try {
					intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(url);
					intent.setData(uri);
				} catch (Exception e) {
					e.printStackTrace();
					intent = null;
				}
			}
		}
		else {
			if(Router_H5tbx.getInstance() != null) {
				intent = Router_H5tbx.getInstance().getKWebviewActivity(context, selectIndex);
			} else {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://toolbox.example"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					// Pins the intent to the default browser when it can be resolved; on failure
					// the unpinned intent is returned.
					ResolveInfo bestActivityRes = DeviceBrowser.defaultActivity(context);
					ComponentName componentName = new ComponentName(bestActivityRes.activityInfo.packageName, bestActivityRes.activityInfo.name);
					intent.setComponent(componentName);
				} catch (Exception e) {
				}
			}
		}
		return intent;
	}

	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastDownloadClickTime;
		// For example, with the last click at 10000 and now at 10500, 500 < 800 returns true and
		// resets the time to 0, so the following call is accepted and recorded.
		if (timeD < 800) {
			lastDownloadClickTime = 0;
			return true;
		} else {
			lastDownloadClickTime = time;
			return false;
		}
	}

	public static void statisticFromNotifiForBoxActivity(Intent intent, Context context) {
		try {
			if(intent != null && intent.getBooleanExtra("isFromTools", false)) {
				String eventName = context.getPackageName() + "_ibox_notifcation_open";
				UMPostUtils.INSTANCE.onEvent(context, eventName);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
