package com.vallelia.dlmgr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vallelia.dlmgr.R;
import com.vallelia.dlmgr.bean.DownloadInfo;

/**
 * One row of the download list (root of dlg_list_item): icon, name, progress and a control button
 * whose label follows the task's state. The button and a long press go to the EventListener.
 */
public class DlListItemLayout extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {
    private ImageView mIcon;
    private TextView mName;
    private Button mControl;
    private ProgressBar mProgress;
    private EventListener mEventListener;

    public DlListItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIcon = (ImageView) findViewById(R.id.ido_toolbox_dlmgr_item_icon);
        mName = (TextView) findViewById(R.id.ido_toolbox_dlmgr_item_name);
        mControl = (Button) findViewById(R.id.ido_toolbox_dlmgr_item_control);
        mProgress = (ProgressBar) findViewById(R.id.ido_toolbox_dlmgr_item_progress);
    }

    public void setDownloadInfo(DownloadInfo downloadInfo, ImageLoader imageLoader, DisplayImageOptions options) {
        imageLoader.displayImage(downloadInfo.getIcon(), mIcon, options);
        mName.setText(downloadInfo.getFileName());
        long length = downloadInfo.getFileLength();
        mProgress.setProgress(length > 0 ? (int) (downloadInfo.getProgress() * 100 / length) : 0);
        HttpHandler.State state = downloadInfo.getState();
        if (state == HttpHandler.State.CANCELLED || state == HttpHandler.State.FAILURE) {
            mControl.setText(R.string.dlg_continue);
        } else if (state == HttpHandler.State.SUCCESS) {
            mControl.setText(R.string.dlg_install);
            mProgress.setProgress(100);
        } else if (state == HttpHandler.State.WAITING) {
            mControl.setText(R.string.dlg_waiting);
        } else {
            mControl.setText(R.string.dlg_pause);
        }
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
        mControl.setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mEventListener.onControlClick();
    }

    @Override
    public boolean onLongClick(View v) {
        return mEventListener.onItemLongClick();
    }

    public interface EventListener {
        void onControlClick();

        boolean onItemLongClick();
    }
}
