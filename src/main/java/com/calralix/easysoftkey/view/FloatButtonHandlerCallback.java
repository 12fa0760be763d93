/*
 * On any message, adds the floating button's view to the window manager with its layout params.
 * Exceptions are dropped. Returning false lets the Handler's own handleMessage run as well.
 */
package com.calralix.easysoftkey.view;

import android.os.Handler;
import android.os.Message;

final class FloatButtonHandlerCallback implements Handler.Callback
{
	final FloatButton floatButton;

	FloatButtonHandlerCallback(FloatButton owner)
	{
		super();
		floatButton = owner;
	}

	public final boolean handleMessage(Message msg)
	{
		try {
			floatButton.windowManager.addView(floatButton.floatView, floatButton.layoutParams);
		} catch (Exception e) {
			 
		}
		return false;
	}
}
