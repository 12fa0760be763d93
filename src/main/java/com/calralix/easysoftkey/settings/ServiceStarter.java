/*
 * A Runnable that, when run, sends the FloatButton service its change-background-to-normal action
 * through the owning MainSettingFragment's context.
 */
package com.calralix.easysoftkey.settings;

import android.content.Intent;

import com.calralix.easysoftkey.view.FloatButton;

final class ServiceStarter implements Runnable {
	final MainSettingFragment owner;

	ServiceStarter(MainSettingFragment mainSettingFragment) {
		owner = mainSettingFragment;
	}

	@Override
	public final void run() {
		owner.context.startService(new Intent(owner.context, FloatButton.class)
				.setAction(FloatButton.changeBgNormalAction));

	}
}
