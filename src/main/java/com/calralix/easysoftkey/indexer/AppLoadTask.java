/*
 * Runs on a worker thread to collect every installed app that has a launch intent, cache its icon
 * as a PNG file and group the apps by an index character. Results go into a TreeMap keyed by that
 * character, which keeps the keys in character order. The map is handed to ShowAppsTask through
 * the activity's handler; if any exception is thrown, LoadFailedTask is posted instead, so only
 * one of the two runs.
 */
package com.calralix.easysoftkey.indexer;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.sourceforge.pinyin4j.PinyinHelper;

import vendor.AppVersion;

/**
 * 加载软件列表显示效果
 * 
 *
 */
final class AppLoadTask implements Runnable {

	final File iconDir;
	final PickApplicationActivity activity;

	AppLoadTask(PickApplicationActivity activity, File iconDir) {
		this.activity = activity;
		this.iconDir = iconDir;
	}

	@Override
	public final void run() {
		Map<Character, List<AppInfo>> appsByLetter;
		try {
			PackageManager packAgeMg = activity.packageManager;
			appsByLetter = new TreeMap<Character, List<AppInfo>>();
			for (ApplicationInfo info : packAgeMg
					.getInstalledApplications(0)) {
				// Apps with no launch intent cannot be opened from the list, so they are left out.
				if (packAgeMg.getLaunchIntentForPackage(info.packageName) != null) {
					AppInfo item = new AppInfo();
					item.packageName = info.packageName;
					// The cache name joins the package name and the version code, so an updated
					// app gets a new file; for example, package a.b at version 7 is stored as
					// a.b7.png, and -1 is used when the version cannot be read.
					File iconPath = new File(iconDir.getAbsolutePath(),
							item.packageName+AppIconUtils.getVersionCode(packAgeMg,item.packageName)+ ".png");
					item.iconPath = iconPath.getAbsolutePath();
					if (!iconPath.exists()) {
						Drawable drawable = info
								.loadIcon(activity.getPackageManager());
						// an icon that is not a bitmap (adaptive, vector) is drawn into one
						if (drawable != null) {
							boolean succ = AppIconUtils.saveBitmap(
									AppVersion.toBitmap(drawable),
									iconPath.getAbsolutePath(),
									Bitmap.CompressFormat.PNG);
							// A failed write deletes the file, so the next load tries again
							// instead of reusing a partial image; the item still keeps this path.
							if (succ == false) {
								iconPath.delete();
							}
						} else {
							// An app whose icon cannot be loaded is left out of the list.
							continue;
						}
					}

					item.label = info.loadLabel(packAgeMg).toString().trim();
					// An empty label is indexed as '*'.
					char letter = item.label.length() > 0 ? item.label.charAt(0) : '*';
					// Digits share the '#' group, which matches the indexer's first slot.
					if (letter >= '0' && letter <= '9') {
						List<AppInfo> items = appsByLetter.get('#');
						if (items == null) {
							items = new ArrayList<AppInfo>();
							appsByLetter.put('#', items);
						}
						items.add(item);
						continue;
					} else if ((letter >= 'a' && letter <= 'z')
							|| (letter >= 'A' && letter <= 'Z')) {
						// Upper- and lower-case ASCII letters share one upper-case key, so "mail"
						// and "Maps" both land under 'M'.
						List<AppInfo> items = appsByLetter.get(Character
								.toUpperCase(letter));
						if (items == null) {
							items = new ArrayList<AppInfo>();
							appsByLetter.put(Character.toUpperCase(letter),
									items);
						}
						items.add(item);
						continue;
					} else {
						// Group other characters by the first letter of their
						// converted form when the converter supports them
						if (PinyinHelper.toHanyuPinyinStringArray(letter) != null) {
							// The converter can return several readings; only the first character
							// of the first reading, upper-cased, becomes the key.
							letter = PinyinHelper.toHanyuPinyinStringArray(letter)[0].toUpperCase().charAt(0);
							List<AppInfo> items = appsByLetter.get(letter);
							if (items == null) {
								items = new ArrayList<AppInfo>();
								appsByLetter.put(letter, items);
							}
							items.add(item);
							continue;
						}
						// Characters the converter does not cover go to '*', which the comparator
						// sorts last.
						List<AppInfo> items = appsByLetter.get('*');
						if (items == null) {
							items = new ArrayList<AppInfo>();
							appsByLetter.put('*', items);
						}
						items.add(item);
						continue;
					}
				}
			}
			// The handler was created on the main thread in onCreate, so the UI work in
			// ShowAppsTask runs there.
			activity.handler.post(new ShowAppsTask(this, appsByLetter));
		} catch (Exception e) {
			activity.handler.post(new LoadFailedTask(this));
		}
	}

}
