package com.calralix.easysoftkey.view;

/**
 * Snaps the floating button to the bottom of the screen once a drag ends there.
 */
final class ScrollDownTask implements Runnable
{
	final FloatButton floatButton;

	ScrollDownTask(FloatButton owner)
	{
		super();
		floatButton = owner;
	}

	@Override
	public final void run()
	{
		floatButton.snapTo(floatButton.layoutParams.x, floatButton.screenHeight - floatButton.floatView.getHeight());
	}
}
