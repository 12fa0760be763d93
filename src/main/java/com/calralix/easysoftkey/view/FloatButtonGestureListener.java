/*
 * Interprets gestures on the floating button. Every touch-down cancels the button's five pending
 * runnables and shows the pressed background for the current theme. Scrolling marks the gesture as
 * a drag and moves the window with the finger. A tap that is not a drag and is not rapid opens the
 * shared FloatDialog and removes the button. A long press shows the notification and saves that it
 * was shown. The isDragging flag set here is also read by the touch listener.
 */
package com.calralix.easysoftkey.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calralix.easysoftkey.utils.ConfigPreferences;
import com.umeng.analytics.MobclickAgent;

final class FloatButtonGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final FloatButton floatButton; 

	FloatButtonGestureListener(FloatButton owner)
	{
		super();
		floatButton = owner;
	}

	@Override
	public final void onLongPress(MotionEvent e)
	{
		super.onLongPress(e);
		this.floatButton.showNotification();
		ConfigPreferences.setFloatNotificationShown(this.floatButton.context, Boolean.valueOf(true));
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		floatButton.isDragging = true;
		floatButton.handler.removeCallbacks(floatButton.hideRunnable);
		Rect visibleFrame = new Rect();
		floatButton.floatView.getWindowVisibleDisplayFrame(visibleFrame);
		// The window is placed so that the first touch point stays under the finger. A touch 20 px
		// into the view with the finger at raw x 300 puts the window at x 280.
		floatButton.touchX = e1.getX();
		floatButton.touchY = e1.getY();
		floatButton.layoutParams.x = ((int)(e2.getRawX() - floatButton.touchX));
		floatButton.layoutParams.y = ((int)(e2.getRawY() - floatButton.touchY));
		try
		{
			// If the layout update fails, the exception is printed, and the scroll is still
			// reported as handled.
			floatButton.windowManager.updateViewLayout(floatButton.floatView, floatButton.layoutParams);
		}catch(Exception e) {
			e.printStackTrace(); 
		}
		return true;
		 
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e)
	{
		if (!floatButton.isDragging)
		{
			// A rapid repeat tap returns false and opens nothing.
			if (FloatButton.isRapidClick())
			{
				return false;
			}
			// The shared dialog is created on the first tap that needs it.
			if(FloatDialog.instance == null)
			{
				FloatDialog.getInstance(this.floatButton.context);
			}
			FloatDialog.instance.show();
			// The button is removed from the screen while the dialog is shown.
			floatButton.removeFloatView();
			MobclickAgent.onEvent(floatButton.context, "click_point");
		}
		return true;
		
	}

	public final boolean onDown(MotionEvent e)
	{
		// Clearing the queued edge actions and the hide timer means nothing fires while the finger
		// is down.
		this.floatButton.handler.removeCallbacks(this.floatButton.hideRunnable);
		this.floatButton.handler.removeCallbacks(this.floatButton.resetRunnable);
		this.floatButton.handler.removeCallbacks(this.floatButton.moveRunnable);
		this.floatButton.handler.removeCallbacks(this.floatButton.fadeRunnable);
		this.floatButton.handler.removeCallbacks(this.floatButton.clickRunnable);
		this.floatButton.setPressedBackground(ConfigPreferences.getThemeName(this.floatButton.context));
		return true;
	}
}
