package com.calralix.easysoftkey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class ThemeGridView extends GridView
{
	public ThemeGridView(Context context)
	{
		super(context);
	}

	public ThemeGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ThemeGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	// Move events are swallowed so the grid itself never scrolls
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Returning true reports a move as handled. All other actions still reach the items, so
		// taps keep working.
		return ev.getAction() == MotionEvent.ACTION_MOVE || super.dispatchTouchEvent(ev);
	}

	// Measure with an unbounded height so all rows are laid out
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// AT_MOST with a very large bound makes GridView add up every row's height, so its full
		// content height is reported to the parent.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0x1fffffff, MeasureSpec.AT_MOST));
	}

}
