/*
 * Adapts the download manager's record list to list rows: the count and each row's DownloadInfo
 * are fetched from the manager by position, and each row gets the shared image loader setup and a
 * listener bound to that position. A tap on a row's control first checks for a complete file on
 * disk and installs it if the package is valid. Otherwise the tap pauses, resumes or installs
 * according to the record's state, and any state set by hand is saved through the manager. A long
 * press opens a delete dialog held in mDialog, so the activity can close it with
 * dismissCurrentDialog.
 */
package com.vallelia.dlmgr.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import appkit.util.DeviceInfo;

import com.lidroid.xutils.http.HttpHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zenvivel.umlibrary.UmengAnalytics;
import com.vallelia.dlmgr.R;
import com.vallelia.dlmgr.bean.DownloadInfo;
import com.vallelia.dlmgr.common.Common;
import com.vallelia.dlmgr.common.LogHelper;
import com.vallelia.dlmgr.manager.DownloadManager;
import com.vallelia.dlmgr.manager.DownloadService;
import com.vallelia.dlmgr.view.DlListItemLayout;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import vendor.NetworkUtils;

public class DlListAdapter extends BaseAdapter {
    /**
     * Holds only the latest long-press dialog; it is replaced on each long press and cleared by
     * dismissCurrentDialog.
     */
    private Dialog mDialog;

    private DownloadManager mDownloadManager;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mDisplayImageOptions;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public DlListAdapter(Context context) {
        mContext = context;
        mDownloadManager = DownloadService.getDownloadManager(context);
        mLayoutInflater = LayoutInflater.from(context);
        // Rows show a placeholder icon while loading, cache images in memory and on disk, and
        // round the corners with radius 20.
        mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.dlg_small_app_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20)).build();
        // The shared ImageLoader is configured here, before getInstance is used.
        Common.initImageLoaderConfig(mContext);
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // Without a manager the list stays empty.
        if (mDownloadManager != null) {
            return mDownloadManager.getDownloadInfoListCount();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused and only new rows are inflated; the layout's root must be a
        // DlListItemLayout for the cast below to work.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.dlg_list_item, parent, false);
        }
        DlListItemLayout itemLayout = (DlListItemLayout) convertView;
        DownloadInfo downloadInfo = mDownloadManager.getDownloadInfo(position);
        itemLayout.setDownloadInfo(downloadInfo, mImageLoader, mDisplayImageOptions);
        // A new listener is created on every bind, so a recycled row always acts on the position
        // it currently shows.
        itemLayout.setEventListener(new DlMgrEventListener(position));
        return convertView;
    }

    /**
     * Records an install event keyed by package name.
     */
    private void statisticInstall(DownloadInfo downloadInfo) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("pkg", downloadInfo.getPkg());
        UmengAnalytics.INSTANCE.onEventWithMap(mContext, "dl_mgr_install", map);
    }

    class DlMgrEventListener implements DlListItemLayout.EventListener {

        /**
         * The position is looked up in the manager again at click time, so if the list has changed
         * since binding, the listener acts on whatever record is now at that index.
         */
        private int position;

        public DlMgrEventListener(int position) {
            this.position = position;
        }

        @Override
        public void onControlClick() {
            final DownloadInfo downloadInfo = mDownloadManager.getDownloadInfo(position);
            File file = new File(downloadInfo.getFileSavePath());
            // A file whose size equals the expected length counts as fully downloaded, whatever
            // the stored state; for example, a 5,242,880-byte file with a 5,242,880 file length
            // goes straight to the package check.
            if (file.exists() && file.length() == downloadInfo.getFileLength()) {
                if (DeviceInfo.isValidApk(mContext, file.getAbsolutePath())) {
                    downloadInfo.setState(HttpHandler.State.SUCCESS);
                    mDownloadManager.saveDownloadInfoChangedByManual(downloadInfo);
                    DlListAdapter.this.notifyDataSetChanged();
                    // 安装
                    DeviceInfo.installApk(mContext, file.getAbsolutePath());
                    statisticInstall(downloadInfo);
                } else {
                    // An invalid package is deleted and the record reset to failure with zero
                    // progress, so the next tap takes the resume branch.
                    file.delete();
                    Toast.makeText(mContext, "文件损坏", Toast.LENGTH_SHORT).show();
                    setDownloadInfoFailure(downloadInfo);
                    DlListAdapter.this.notifyDataSetChanged();
                }
                // The state-based handling below runs only when the file is missing or incomplete.
                return;
            }

            HttpHandler.State downloadState = downloadInfo.getState();
            LogHelper.d("当前物料下载状态是" + downloadState);
            // Taps on waiting tasks are ignored.
            if (downloadState == HttpHandler.State.WAITING) {
                return;
            } else if (downloadState == HttpHandler.State.STARTED || downloadState == HttpHandler.State.LOADING) {
                // Marks this pause as the user's choice before stopping; the resume branch clears
                // the flag.
                downloadInfo.setIsPausedByUser(true); // true 为手动暂停
                mDownloadManager.stopDownloadSilent(downloadInfo);
            } else if (downloadState == HttpHandler.State.SUCCESS) {
                // 成功，去安装
                boolean isLocalFileExist = new File(downloadInfo.getFileSavePath()).exists();
                // A successful record with no file on disk is reset to failure, so it can be
                // downloaded again.
                if (isLocalFileExist) {
                    DeviceInfo.installApk(mContext, downloadInfo.getFileSavePath());
                    statisticInstall(downloadInfo);

                } else {
                    setDownloadInfoFailure(downloadInfo);
                    Toast.makeText(mContext, "文件丢失,请重新下载", Toast.LENGTH_SHORT).show();
                    DlListAdapter.this.notifyDataSetChanged();
                }
            } else if (downloadState == HttpHandler.State.FAILURE
                    || downloadState == HttpHandler.State.CANCELLED || downloadInfo.getHandler() == null) {
                // 失败、取消或异常终止，恢复下载
                downloadInfo.setIsPausedByUser(false);
                // This branch is also reached in other states when the record has no handler. Both
                // paths resume the same way; the only difference is that a toast about data
                // traffic is shown when Wi-Fi is not connected.
                if (!NetworkUtils.isWifiConnected(mContext)) {
                    // 当其他类型的网络状态
                    Toast.makeText(mContext, "正在通过数据流量下载.", Toast.LENGTH_SHORT).show();
                    mDownloadManager.resumeDownloadSilent(downloadInfo, null);
                } else {
                    // wifi 状态
                    mDownloadManager.resumeDownloadSilent(downloadInfo, null);
                }
            }
        }

        @Override
        public boolean onItemLongClick() {
            final DownloadInfo downloadInfo = mDownloadManager.getDownloadInfo(position);
            // Returning false leaves finished and cancelled rows to the control button; all other
            // states get the delete dialog and consume the long press.
            if (downloadInfo.getState() == HttpHandler.State.SUCCESS
                    || downloadInfo.getState() == HttpHandler.State.CANCELLED) {
                // 什么都不做, 交给按钮处理
                return false;
            }

            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setContentView(R.layout.dlg_dialog);
            TextView warning = (TextView) mDialog.findViewById(R.id.ido_toolbox_dlmgr_delete_warning);
            Button cancel = (Button) mDialog.findViewById(R.id.ido_toolbox_dlmgr_delete_cancel);
            Button contine = (Button) mDialog.findViewById(R.id.ido_toolbox_dlmgr_delete_continue);
            // The remaining size is the expected length minus progress; for example, 10,485,760
            // minus 5,242,880 bytes shows as 5.0M.
            warning.setText(mContext.getString(R.string.dlg_remove_download_task_alert,
                    getMStrbyByte(downloadInfo.getFileLength() - downloadInfo.getProgress())));
            // The cancel button removes the task and records a delete event; the contine button
            // only closes the dialog.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //统计
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("pkg", downloadInfo.getPkg());
                    UmengAnalytics.INSTANCE.onEventWithMap(mContext, "dl_mgr_delete", map);
                    mDownloadManager.removeDownloadSilent(downloadInfo);
                    mDialog.dismiss();
                }
            });
            contine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog.show();
            return true;
        }

    }

    /**
     * Byte转成M
     */
    private String getMStrbyByte(long length) {
        // Divides by 1024 twice in double precision, then formats to one decimal; for example,
        // 1,572,864 bytes gives 1.5M. String.format uses the default locale, so the decimal mark
        // can vary.
        float fileSize = (float) (length / 1024d / 1024d);
        return String.format("%.1fM", fileSize);
    }

    /**
     * Called from the activity's onStart; setting the field to null makes a second call do
     * nothing.
     */
    public void dismissCurrentDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 设置下载信息为下载失败
     */
    private void setDownloadInfoFailure(DownloadInfo downloadInfo) {
        // Resets progress and the pause flag along with the state, then saves the record through
        // the manager; callers redraw the list themselves.
        downloadInfo.setState(HttpHandler.State.FAILURE);
        downloadInfo.setProgress(0);
        downloadInfo.setIsPausedByUser(false);
        mDownloadManager.saveDownloadInfoChangedByManual(downloadInfo);
    }
}
