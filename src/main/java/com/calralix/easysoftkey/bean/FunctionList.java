/*
 * Supplies the data behind the panels and the theme picker. A function is a HashMap with an "Id"
 * and a localized "ItemText", and getFunctionList builds all of them from string resources. The
 * panel getters return the list saved through ConfigPreferences, or a fixed six-item default taken
 * from that catalogue when nothing is saved. getCommonApplication falls back to six placeholder
 * slots in the same way, and getThemeBean wraps each ThemeBackground theme name in a ThemeBean.
 * Every method is static and keeps no state, so each call builds new maps.
 */
package com.calralix.easysoftkey.bean;

import android.content.Context;

import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.theme.ThemeBackground;
import com.calralix.easysoftkey.utils.ConfigPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public class FunctionList {
	public static void saveFunction(Context context, HashMap<String, Object> map) {
	}

	/**
	 * Returns the saved panel-1 list, or the defaults wifi, mobile_network, toolbox, flashlight,
	 * notice and camera, in that order. The catalogue is built on every call, even when the saved
	 * list is the one returned.
	 */
	public static ArrayList<HashMap<String, Object>> getPanel1FunctionList(
			Context context) {

		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> data;
		HashMap<String, HashMap<String, Object>> funcs = getFunctionList(context);
		data = ConfigPreferences.getPanel1Functions(context);

		// Only null counts as "nothing saved". An empty saved list is returned as it is and is not
		// replaced by the defaults.
		if (data == null) {
			list.add(funcs.get("wifi"));
			list.add(funcs.get("mobile_network"));
			list.add(funcs.get("toolbox"));
			list.add(funcs.get("flashlight"));
			list.add(funcs.get("notice"));
			list.add(funcs.get("camera"));
			data = list;
		}

		return data;
	}

	/**
	 * Same scheme as panel 1, with the defaults screen_lightness_press, gps, bluetooth, volume_up,
	 * star and task_manage.
	 */
	public static ArrayList<HashMap<String, Object>> getPanel2FunctionList(
			Context context) {

		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> data;
		HashMap<String, HashMap<String, Object>> funcs = getFunctionList(context);

		data = ConfigPreferences.getPanel2Functions(context);

		if (data == null) {
			list.add(funcs.get("screen_lightness_press"));
			list.add(funcs.get("gps"));
			list.add(funcs.get("bluetooth"));
			list.add(funcs.get("volume_up"));
			list.add(funcs.get("star"));
			list.add(funcs.get("task_manage"));
			data = list;
		}

		return data;
	}

	/**
	 * Returns the saved common-app list, or six placeholder slots when none is saved.
	 */
	public static ArrayList<HashMap<String, Object>> getCommonApplication(
			Context context) {
		ArrayList<HashMap<String, Object>> list;

		list = ConfigPreferences.getCommonUseTasks(context);

		if (list == null) {
			list = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> map = new HashMap<String, Object>();
			// A null packageName and icon mark an empty slot, which shows the "add app" label
			// instead of an app.
			map.put("packageName", null);
			map.put("icon", null);
			map.put("name", context.getResources().getString(R.string.add_app));
			// All six slots hold the same map object, so editing one slot in place changes all
			// six. Replace an entry rather than mutating it.
			for (int i = 0; i < 6; i++) {
				list.add(map);
			}
		}

		return list;

	}

	public static ArrayList<ThemeBean> getThemeBean(Context context) {
		ArrayList<ThemeBean> list = new ArrayList<ThemeBean>();
		// Builds one ThemeBean per entry of ThemeBackground.themeNames, in the same order, so six
		// beans from the current array.
		for (int i = 0; i < ThemeBackground.themeNames.length; i++) {
			ThemeBean themeBean = new ThemeBean();
			themeBean.ThemeName = ThemeBackground.themeNames[i];
			// Purchased is set to true for every theme.
			themeBean.Purchased = true;
			list.add(themeBean);
		}
		return list;

	}

	public static ArrayList<HashMap<String, Object>> getPanel3FunctionList(
			Context context) {
		return null;
	}

	/**
	 * Builds the catalogue of all 17 functions keyed by Id. Each map holds "Id" and a localized
	 * "ItemText".
	 */
	public static HashMap<String, HashMap<String, Object>> getFunctionList(
			Context context) {
		HashMap<String, HashMap<String, Object>> list = new HashMap<String, HashMap<String, Object>>();
		// i runs from 1 to 17, and each value matches exactly one if-block, which gives 17
		// entries. The index only fixes insertion order, and a HashMap does not keep that order.
		// Each key equals the "Id" stored inside its map, so an Id read back from a list can be
		// used to look it up again.
		for (int i = 1; i < 18; i++) {
			HashMap<String, Object> funcMap = new HashMap<String, Object>();
			if (i == 1) {
				funcMap.put("Id", "favor_null");
				funcMap.put("ItemText",
						context.getResources().getString(R.string.favor_null));
				list.put("favor_null", funcMap);
			}

			if (i == 2) {
				funcMap.put("Id", "home");
				funcMap.put("ItemText",
						context.getResources().getString(R.string.home));
				list.put("home", funcMap);
			}

			if (i == 3) {
				// The key is mobile_network, but the label comes from R.string.mobile.
				funcMap.put("Id", "mobile_network");
				funcMap.put("ItemText",
						context.getResources().getString(R.string.mobile));
				list.put("mobile_network", funcMap);
			}

			if (i == 4) {
				// The key screen_lightness_press takes its label from R.string.screen_lightness.
				funcMap.put("Id", "screen_lightness_press");
				funcMap.put(
						"ItemText",
						context.getResources().getString(
								R.string.screen_lightness));
				list.put("screen_lightness_press", funcMap);
			}

			if (i == 5) {
				funcMap.put("Id", "back_key");
				funcMap.put("ItemText",
						context.getResources().getString(R.string.back_key));
				list.put("back_key", funcMap);
			}

			if (i == 6) {
				funcMap.put("Id", "lock");
				funcMap.put("ItemText",
						context.getResources().getString(R.string.lock));
				list.put("lock", funcMap);
			}

			if (i == 7) {
				funcMap.put("Id", "camera");
				funcMap.put("ItemText",
						context.getResources().getString(R.string.camera));
				list.put("camera", funcMap);
			}

			if (i == 8) {
				funcMap.put("Id", "flashlight");
				funcMap.put("ItemText",
						context.getResources().getString(R.string.flashlight));
				list.put("flashlight", funcMap);
			}

			if (i == 9) {
				funcMap.put("Id", "wifi");
				funcMap.put("ItemText",
						context.getResources().getString(R.string.wifi));
				list.put("wifi", funcMap);
			}

			if (i == 10) {
				funcMap.put("Id", "bluetooth");
				funcMap.put("ItemText",
						context.getResources().getString(R.string.bluetooth));
				list.put("bluetooth", funcMap);
			}

			if (i == 11) {
				funcMap.put("Id", "volume_up");
				funcMap.put("ItemText",
						context.getResources().getString(R.string.volume_up));
				list.put("volume_up", funcMap);
			}

			if (i == 12) {
				funcMap.put("Id", "gps");
				funcMap.put("ItemText", context.getResources()
						.getString(R.string.gps));
				list.put("gps", funcMap);
			}

			if (i == 13) {
				funcMap.put("Id", "notice");
				funcMap.put("ItemText",
						context.getResources().getString(R.string.notice));
				list.put("notice", funcMap);
			}

			if (i == 14) {
				funcMap.put("Id", "toolbox");
				funcMap.put("ItemText",
						context.getResources().getString(R.string.toolbox));
				list.put("toolbox", funcMap);
			}

			if (i == 15) {
				funcMap.put("Id", "star");
				funcMap.put("ItemText",
						context.getResources().getString(R.string.star));
				list.put("star", funcMap);
			}

			if (i == 16) {
				funcMap.put("Id", "task_manage");
				funcMap.put("ItemText",
						context.getResources().getString(R.string.task_manage));
				list.put("task_manage", funcMap);
			}

			if (i == 17) {
				funcMap.put("Id", "h5browser");
				funcMap.put("ItemText",
						context.getResources().getString(R.string.h5browser));
				list.put("h5browser", funcMap);
			}
		}

		return list;
	}
}
