package com.calralix.easysoftkey.view;

/**
 * Snaps the floating button to the right screen edge once a drag ends there.
 */
final class ScrollRightTask implements Runnable
{
	final FloatButton floatButton;

	ScrollRightTask(FloatButton owner)
	{
		super();
		floatButton = owner;
	}

	@Override
	public final void run()
	{
		floatButton.snapTo(floatButton.screenWidth - floatButton.floatView.getWidth(), floatButton.layoutParams.y);
	}
}
