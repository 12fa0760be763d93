/*
 * Shows one row of the download manager list. The constructor inflates the child layout into this
 * view and keeps the icon, name, control button and progress bar. After that, setDownloadInfo
 * fills those views from a DownloadInfo each time the row is bound. Taps on the button and long
 * presses on the row go to the EventListener. Both handlers call that listener directly, so
 * setEventListener must be called before the user can touch the row.
 */
package com.dt.idobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dt.idobox.R;
import com.dt.idobox.download.DownloadInfo;

import com.lidroid.xutils.http.HttpHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DownloadManagerListItemLayout extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {
	public Context mContext;

	public ImageView mIcon;

	public TextView mName;

	public Button mControl;

	public ProgressBar mProgress;

	public DownloadInfo mDownloadInfo;

	public EventListener mEventListener;

	public DownloadManagerListItemLayout(Context context) {
		this(context, null);
		mContext = context;
	}

	public DownloadManagerListItemLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
	}

	public DownloadManagerListItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// attachToRoot is true, so the inflated children become direct children of this
		// RelativeLayout and the findViewById calls below find them on this view.
		LayoutInflater.from(context).inflate(R.layout.ido_toolbox_dlmgr_list_item_childs, this, true);
		mIcon = (ImageView) findViewById(R.id.ido_toolbox_dlmgr_item_icon);
		mName = (TextView) findViewById(R.id.ido_toolbox_dlmgr_item_name);
		mControl = (Button) findViewById(R.id.ido_toolbox_dlmgr_item_control);
		mProgress = (ProgressBar) findViewById(R.id.ido_toolbox_dlmgr_item_progress);
	}

	@Override
	public void onClick(View v) {
		mEventListener.onControlClick();
	}

	@Override
	public boolean onLongClick(View v) {
		return mEventListener.onItemLongClick();
	}

	/**
	 * Each call overwrites the icon, name, progress and button state, so a row that is bound again
	 * shows only the latest DownloadInfo.
	 */
	public void setDownloadInfo(DownloadInfo downloadInfo, ImageLoader imageLoader, DisplayImageOptions options) {
		mDownloadInfo = downloadInfo;

		imageLoader.displayImage(mDownloadInfo.getIcon(), mIcon, options);

		mName.setText(mDownloadInfo.getFileName());

		HttpHandler.State state = mDownloadInfo.getState();

		// A zero length would divide by zero, so the bar is reset to 0 instead. Otherwise the
		// ratio is scaled to a percent and rounded up: for example, 1500 of 4000 gives 0.375 × 100
		// = 37.5, which becomes 38.
		if (mDownloadInfo.getFileLength() != 0) {
			int ret = (int) Math.ceil((float) (mDownloadInfo.getProgress() / (float) mDownloadInfo.getFileLength()) * 100);

			mProgress.setProgress(ret);
		} else {
			mProgress.setProgress(0);
		}

		// CANCELLED and FAILURE offer the continue drawable. SUCCESS offers the install drawable
		// and forces the bar to 100 whatever the byte count says. WAITING and every other state
		// use the pause drawable with different labels.
		if (state == HttpHandler.State.CANCELLED || state == HttpHandler.State.FAILURE) {
			mControl.setText("继续");
			mControl.setBackgroundResource(R.drawable.ido_ic_continue);
		} else if (state == HttpHandler.State.SUCCESS) {
			mControl.setText("安装");
			mControl.setBackgroundResource(R.drawable.ido_ic_install);
			mProgress.setProgress(100);
		} else if (state == HttpHandler.State.WAITING) {
			mControl.setText("等待");
			mControl.setBackgroundResource(R.drawable.ido_ic_pause);
		} else {
			mControl.setText("暂停");
			mControl.setBackgroundResource(R.drawable.ido_ic_pause);
		}
	}

	/**
	 * The listener is stored before the handlers are attached, so onClick and onLongClick never
	 * run before a listener has been set here.
	 */
	public void setEventListener(EventListener eventListener) {
		mEventListener = eventListener;

		mControl.setOnClickListener(this);

		setOnLongClickListener(this);
	}

	/**
	 * The result of onItemLongClick is returned as-is from onLongClick, so returning true consumes
	 * the long press.
	 */
	public interface EventListener {
		void onControlClick();
		boolean onItemLongClick();
	}
}
