/*
 * Accessibility service that performs one global action each time it is started with startService,
 * then asks to stop itself. The "flag" extra picks the action. A value of 0 means home when
 * EskApp.started is true and back when it is false. Any other value opens recents. Accessibility
 * events and interrupts are ignored.
 */
package com.calralix.easysoftkey.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.accessibility.AccessibilityEvent;

import com.calralix.easysoftkey.EskApp;

public class MyAccessibilityService extends AccessibilityService {

	/**
	 * Prints a console message, and only for ACTION_USER_PRESENT broadcasts.
	 */
	BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
				System.out.println("开了");

			}
		}
	};

	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// getIntExtra falls back to 0, so a start intent without "flag" takes the home/back
		// branch.
		if (intent.getIntExtra("flag", 0) == 0) {
			if (EskApp.started) {
				performGlobalAction(GLOBAL_ACTION_HOME);
			} else {
				performGlobalAction(GLOBAL_ACTION_BACK);
			}

		} else {
			performGlobalAction(GLOBAL_ACTION_RECENTS);
		}

		// 注册监听事件，开屏事件
		IntentFilter actionFilter = new IntentFilter();
		actionFilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenReceiver, actionFilter);

		// The action has already been requested above, so the service asks to stop right after
		// each start.
		stopSelf();

		return START_STICKY;
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {

	}

	@Override
	public void onInterrupt() {

	}

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
	}
}
