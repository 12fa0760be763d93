/*
 * A settings row that inflates its own layout and exposes setters for its icon, title and summary.
 * The child views are looked up in onFinishInflate, so the setters need inflation to have
 * finished. The summary is shown only when non-empty text is given and is hidden otherwise.
 */
package com.calralix.easysoftkey.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.utils.MyTextView;

public class SettingItemView extends RelativeLayout
{
	private ImageView mIcon;
	private MyTextView mSummery;
	private MyTextView mTitle;

	public SettingItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// With this view as root and attach set to true, the layout's views become children of the
		// row itself.
		LayoutInflater.from(context).inflate(R.layout.setting_item_view, this, true);
	}

	protected void onFinishInflate()
	{
		super.onFinishInflate();
		this.mTitle = ((MyTextView)findViewById(R.id.title_text));
		this.mSummery = ((MyTextView)findViewById(R.id.summery_text));
		this.mIcon = ((ImageView)findViewById(R.id.icon));
	}

	public final void setIconResource(int resId)
	{
		this.mIcon.setImageResource(resId);
	}

	public final void setTitleResource(int resId)
	{
		// A resource id of 0 keeps the current title. The summary is hidden in either case.
		if(resId != 0x0)
		{
			this.mTitle.setText(resId);
		}
		this.mSummery.setVisibility(View.GONE);
	}

	public final void setTitleAndSummary(CharSequence title, CharSequence summery)
	{
		// A null or empty title keeps the existing one. For example, ("Sound", "") sets the title
		// and hides the summary.
		if(!TextUtils.isEmpty(title))
		{
			this.mTitle.setText(title);
		}
		if(!TextUtils.isEmpty(summery))
		{
			this.mSummery.setText(summery);
			this.mSummery.setVisibility(View.VISIBLE);
		}else{
			this.mSummery.setVisibility(View.GONE);
		}
	}

}
