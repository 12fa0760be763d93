/*
 * A LinearLayout that always measures itself at exactly a quarter of the width its parent offers
 * and leaves the height spec unchanged; for example, 1080 px offered gives 270 px.
 */
package com.calralix.easysoftkey.indexer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class QuarterWidthOfParentLinearLayout extends LinearLayout {
	public QuarterWidthOfParentLinearLayout(Context context) {
		super(context);
	}

	public QuarterWidthOfParentLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(widthSize / 4, MeasureSpec.EXACTLY),
				heightMeasureSpec);
	}
}
