/*
 * Shows a short failure toast on the picker activity; it is posted to the main thread when app
 * loading throws.
 */
package com.calralix.easysoftkey.indexer;

import android.widget.Toast;

final class LoadFailedTask implements Runnable {
	final AppLoadTask loader;

	LoadFailedTask(AppLoadTask loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		Toast.makeText(loader.activity, "加载失败", Toast.LENGTH_SHORT).show();
	}
}
