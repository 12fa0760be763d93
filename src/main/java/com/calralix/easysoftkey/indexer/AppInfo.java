/*
 * Plain record for one launchable app, filled by AppLoadTask and read by the adapter.
 */
package com.calralix.easysoftkey.indexer;

final class AppInfo {

	// package name of this application
	String packageName;
	// path of the icon of this application
	String iconPath;
	// application label
	String label;
}
