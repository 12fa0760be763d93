/*
 * List adapter that shows one row per task held by the shared download manager. Each row is bound
 * to the DownloadInfo at its position, with icons loaded through a rounded, memory- and
 * disk-cached image loader. Each bind attaches a new row listener, which uses this adapter's
 * package-private context, dialog and manager fields plus its helpers to mark tasks failed, record
 * install analytics and format remaining sizes. The one open delete dialog is kept here so the
 * activity can close it.
 */
package com.dt.idobox.body;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvenor.analyticsone.AnalyticsOne;
import com.dt.idobox.download.DownloadInfo;
import com.dt.idobox.download.DownloadManager;
import com.dt.idobox.download.DownloadService;
import com.dt.idobox.global.IUtils;
import com.dt.idobox.utils.LayoutResIDUtils;
import com.dt.idobox.view.DownloadManagerListItemLayout;
import com.lidroid.xutils.http.HttpHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

public class DownloadManagerListAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private ImageLoader mImageLoader;
    Context mContext;
    Dialog mDialog;
    DownloadManager mDownloadManager;
    private DisplayImageOptions mDisplayImageOptions;

    public DownloadManagerListAdapter(Context context) {
        this.mContext = context;
        // The manager is fetched once; getCount still guards against it being null and then
        // reports no rows.
        this.mDownloadManager = DownloadService.getDownloadManager(mContext);
        mLayoutInflater = LayoutInflater.from(context);

        // Icons show a placeholder while loading, are cached in memory and on disk, and are drawn
        // with a corner radius of 20.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(LayoutResIDUtils.getDrawableResIDByName(mContext,
                        "default_small_app_icon"))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(
                        new RoundedBitmapDisplayer(20))
                .build();

        // Loader configuration is initialised before the shared instance is taken.
        IUtils.initImageLoaderConfig(mContext);
        mImageLoader = ImageLoader.getInstance();

    }

    @Override
    public int getCount() {
        return mDownloadManager != null ? mDownloadManager
                .getDownloadInfoListCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows read their DownloadInfo from the manager by position, so this adapter hands out no
        // items.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View container = convertView;

        // Recycled rows are reused and only a missing one is inflated; the cast below requires the
        // layout's root to be a DownloadManagerListItemLayout.
        if (container == null) {
            container = mLayoutInflater.inflate(LayoutResIDUtils
                    .getLayoutResIDByName(mContext, "ido_toolbox_dlmgr_list_item"),
                    parent, false);
        }

        DownloadManagerListItemLayout item = (DownloadManagerListItemLayout) container;
        item.setDownloadInfo(mDownloadManager.getDownloadInfo(position),
                mImageLoader, mDisplayImageOptions);
        // A new listener per bind keeps a recycled row's taps tied to its current position.
        item.setEventListener(new DlMgrEventListener(this, position));
        return container;
    }

    // 设置为下载失败
    final void setDownloadInfoFailure(final DownloadInfo downloadInfo) {
        // Resets to FAILURE with zero progress and no user pause, then saves; callers still call
        // notifyDataSetChanged themselves.
        downloadInfo.setState(HttpHandler.State.FAILURE);
        downloadInfo.setProgress(0);
        downloadInfo.setIsPausedByUser(false);
        mDownloadManager.saveDownloadInfoChangedByManual(downloadInfo);
    }

    // 统计快装
    final void statisticInstall(DownloadInfo downloadInfo) {
        // Records an install event keyed by package name.
        Map<String, String> map = new HashMap<String, String>();
        map.put("pkg", downloadInfo.getPkg());
        AnalyticsOne.getInstance(mContext).capture("box_download_install", map);
    }

    final String getMStrbyByte(long leftLength) {
        // Converts bytes to megabytes with one decimal, so 1572864 becomes "1.5M"; the format uses
        // the default locale, so the decimal separator may differ.
        return String.format("%.1fM", (float) (leftLength / 1024.0 / 1024.0));
    }

    public void dismissCurrentDialog() {
        // Clearing the field after dismissing makes repeated calls do nothing.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

    }
}
