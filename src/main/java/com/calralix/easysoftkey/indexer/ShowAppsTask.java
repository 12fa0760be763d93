/*
 * Runs on the main thread with the grouped apps. It builds the ApplicationGridAdapter, links its
 * pick callback to AppPickListener, attaches it to the list view and dismisses the loading dialog.
 * That work sits inside the loops over groups and apps, so with no apps at all none of it happens
 * and the dialog stays up.
 */
package com.calralix.easysoftkey.indexer;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 显示加载的程序
 * 
 * 
 */
final class ShowAppsTask implements Runnable {
	final AppLoadTask loader;
	final Map appsByLetter;

	ShowAppsTask(AppLoadTask loader, Map appsByLetter) {
		this.loader = loader;
		this.appsByLetter = appsByLetter;
	}

	@Override
	public final void run() {
		for (Map.Entry entry : (Set<Map.Entry>) appsByLetter.entrySet()) {
			System.out.println(entry.getKey());
			for (Object item : (List) entry.getValue()) {
				loader.activity.adapter = new ApplicationGridAdapter(
						loader.activity, appsByLetter);
				loader.activity.adapter
						.setListener(new AppPickListener(this));
				loader.activity.listView
						.setAdapter(loader.activity.adapter);
				loader.activity.loadingDialog.dismiss();
			}
		}
	}
}
