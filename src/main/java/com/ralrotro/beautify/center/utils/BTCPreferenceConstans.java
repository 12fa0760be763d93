/*
 * Holds a key name under which a passed-in download URL is stored.
 */
package com.ralrotro.beautify.center.utils;

public class BTCPreferenceConstans {
	
	/**
	 * 用于存储BTCDialogActivity传递过来的Url地址
	 */
	public static final String KEY_DIALOG_DOWNLOAD_ACTIVITY_URL = "keyDownloadUrl";
}
