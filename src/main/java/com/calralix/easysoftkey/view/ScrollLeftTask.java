package com.calralix.easysoftkey.view;

/**
 * Snaps the floating button to the left screen edge once a drag ends there.
 */
final class ScrollLeftTask implements Runnable
{
	final FloatButton floatButton;

	ScrollLeftTask(FloatButton owner)
	{
		super();
		floatButton = owner;
	}

	@Override
	public final void run()
	{
		floatButton.snapTo(0, floatButton.layoutParams.y);
	}
}
