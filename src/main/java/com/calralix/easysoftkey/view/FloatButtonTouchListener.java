/*
 * Inspects every touch on the floating button before the gesture detector does. When the finger
 * lifts after a drag, it finds the screen edge nearest to the raw release point and posts the
 * matching runnable on the button's handler. It then clears the stored touch offset and schedules
 * hideRunnable. Every event, including the release, is passed on to the gesture detector, and the
 * detector's result is returned.
 */
package com.calralix.easysoftkey.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

final class FloatButtonTouchListener implements View.OnTouchListener
{
	final FloatButton floatButton;

	FloatButtonTouchListener(FloatButton owner)
	{
		super();
		floatButton = owner;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent)
	{
		
		if(motionEvent.getAction() == MotionEvent.ACTION_UP)
		{
			floatButton.touchStartX = motionEvent.getRawX();
			floatButton.touchStartY = motionEvent.getRawY();
			if(floatButton.isDragging)
			{
				// Distances to the left, right, top and bottom screen edges; the nearest one picks the runnable
				float toLeft = floatButton.touchStartX;
				float toRight = floatButton.screenWidth - floatButton.touchStartX;
				float toTop = floatButton.touchStartY;
				float toBottom = floatButton.screenHeight - floatButton.touchStartY;
				float distances[] = {toLeft, toRight, toTop, toBottom};
				// After sorting, distances[0] is the smallest distance. Ties go to left, then
				// right, then top, then bottom. On a 1080 by 1920 screen, a release at (900, 1000)
				// gives distances 900, 180, 1000 and 920, so right wins and moveRunnable is
				// posted.
				Arrays.sort(distances);
				if(toLeft == distances[0])
				{
					floatButton.handler.post(floatButton.resetRunnable);
				}
				else if(toRight == distances[0])
				{
					floatButton.handler.post(floatButton.moveRunnable);
				}
				else if(toTop == distances[0])
				{
					floatButton.handler.post(floatButton.fadeRunnable);
				}
				else if(toBottom == distances[0])
				{
					floatButton.handler.post(floatButton.clickRunnable);
				}
				floatButton.touchY = floatButton.touchX = 0.0F;
				// Hiding is delayed 5000 ms; the next touch-down or scroll removes it from the
				// queue.
				floatButton.handler.postDelayed(floatButton.hideRunnable, 5000L);
			}
		}
		return floatButton.gestureDetector.onTouchEvent(motionEvent);
	}

}
