/*
 * Click handler for one app cell; it passes that app's package name, label and icon path to the
 * adapter's pick callback, which must already be set.
 */
package com.calralix.easysoftkey.indexer;

import android.view.View;

/**
 * 选择单个软件时，选中便开始存储数据
 * 
 * 
 */
final class AppClickListener implements View.OnClickListener {
	final ApplicationGridAdapter adapter;
	final AppInfo app;

	AppClickListener(ApplicationGridAdapter holder, AppInfo item) {
		this.adapter = holder;
		this.app = item;
	}

	// 选择时开始存储所选软件
	@Override
	public final void onClick(View v) {
		adapter.listener.onAppPicked(app.packageName, app.label, app.iconPath);
	}
}
