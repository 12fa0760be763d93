/*
 * Two helpers for the icon cache. getVersionCode reads an app's version code and returns -1 on any
 * failure. saveBitmap writes a bitmap to a file at full quality and returns compress's result, or
 * false after an exception; the stream is always closed.
 */
package com.calralix.easysoftkey.indexer;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public final class AppIconUtils {
	public static int getVersionCode(PackageManager pm, String packageName) {
		int version = -1;
		try {
			version = pm
					.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES).versionCode;
		} catch (Exception e) {}
		return version;
	}

	public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
		boolean result = false;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			result = bitmap.compress(format, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e1) {
			}
		}
		return result;
	}
}
