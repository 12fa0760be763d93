package com.calralix.easysoftkey.view;

/**
 * Snaps the floating button to the top of the screen once a drag ends there.
 */
final class ScrollUpTask implements Runnable
{
	final FloatButton floatButton;

	ScrollUpTask(FloatButton owner)
	{
		super();
		floatButton = owner;
	}

	@Override
	public final void run()
	{
		floatButton.snapTo(floatButton.layoutParams.x, 0);
	}
}
