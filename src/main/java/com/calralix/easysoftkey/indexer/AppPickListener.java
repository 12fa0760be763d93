/*
 * Saves the picked app into the list of common apps, at the slot the activity was opened for, and
 * then closes the picker. The slot is replaced with a map holding the package name, icon file path
 * and label. An analytics event records the package, the updated list is stored, and the floating
 * dialog is shown and refreshed.
 */
package com.calralix.easysoftkey.indexer;

import com.calralix.easysoftkey.bean.FunctionList;
import com.calralix.easysoftkey.utils.ConfigPreferences;
import com.calralix.easysoftkey.view.FloatDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

final class AppPickListener implements ApplicationGridAdapter.AppPickCallback {
	final ShowAppsTask parent;

	AppPickListener(ShowAppsTask parent) {
		this.parent = parent;
	}

	// 选择完成后将图标及软件名存进ConfigPreferences
	@Override
	public final void onAppPicked(String packageName, String label,
			String iconPath) {
		ArrayList<HashMap<String, Object>> functionList = FunctionList
				.getCommonApplication(parent.loader.activity
						.getApplicationContext());
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("packageName", packageName);
		map.put("icon", iconPath);
		map.put("name", label);
		// selectedPosition must be a valid index into the loaded list, because ArrayList.set
		// throws otherwise.
		functionList.set(parent.loader.activity.selectedPosition, map);
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("package", packageName);
		MobclickAgent.onEvent(parent.loader.activity
				.getApplicationContext(), "favorite_apps", info);
		ConfigPreferences.setCommonUseTasks(
				parent.loader.activity.getApplicationContext(),
				functionList);
		FloatDialog.instance.showAndRefresh();
		parent.loader.activity.finish();
	}
}
