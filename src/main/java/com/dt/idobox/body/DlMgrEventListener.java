/*
 * Handles taps and long presses on one row of the download manager list, acting on the
 * DownloadInfo that the adapter's download manager holds at the row's position. A control tap
 * first looks for a finished file on disk whose size matches the recorded length, and installs it
 * if the package checks out. Otherwise it acts on the download state, pausing, installing or
 * resuming. A long press on an unfinished task opens a confirmation dialog that can remove it. All
 * side effects go through the adapter's package-private context, dialog and manager fields, and
 * failure or success marks are saved through the manager before the list is redrawn.
 */
package com.dt.idobox.body;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvenor.analyticsone.AnalyticsOne;
import com.lidroid.xutils.http.HttpHandler;
import com.dt.idobox.download.DownloadInfo;
import com.dt.idobox.utils.LayoutResIDUtils;
import com.dt.idobox.utils.LogUtils;
import com.dt.idobox.utils.PackageUtils;
import com.dt.idobox.view.DownloadManagerListItemLayout;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import vendor.NetworkUtils;

class DlMgrEventListener implements DownloadManagerListItemLayout.EventListener {
    final DownloadManagerListAdapter adapter;
    /**
     * Row index captured when the adapter binds the row; the adapter builds a fresh listener on
     * every getView, so this matches the row's current binding.
     */
    private int position;

    public DlMgrEventListener(DownloadManagerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onControlClick() {
        // Re-reads the entry by position at tap time rather than caching it, so it sees whatever
        // the manager holds now.
        final DownloadInfo downloadInfo = adapter.mDownloadManager
                .getDownloadInfo(position);
        // 防止存在这种情况的存在 所以即使它是FAILURE或者其它，一旦发现APK存在，就认为它是安装状态吧
        File file = new File(downloadInfo.getFileSavePath());

        // Only a file whose size equals the recorded total length counts as finished; a partial or
        // missing file falls through to the state-based handling below.
        if (file.exists() && file.length() == downloadInfo.getFileLength()) {
            // Even with the right size the APK must pass a validity check; a full-length but
            // corrupt file takes the else branch.
            if (PackageUtils.checkApkValidity(adapter.mContext,
                    file.getAbsolutePath())) {
                // Marks the task as succeeded and saves it, since the recorded state may still
                // read FAILURE or similar, then redraws rows before launching the installer.
                downloadInfo.setState(HttpHandler.State.SUCCESS);
                adapter.mDownloadManager
                        .saveDownloadInfoChangedByManual(downloadInfo);
                adapter.notifyDataSetChanged();
                PackageUtils.installAppAndRunAfterInstall(adapter.mContext,
                        file.getAbsolutePath());
                // 统计快装
                adapter.statisticInstall(downloadInfo);
            } else {
                // The corrupt file is removed and the task is reset to failure with zero progress,
                // so the next tap finds no file and restarts it through the FAILURE branch.
                file.delete();
                Toast.makeText(adapter.mContext, "文件损坏", Toast.LENGTH_SHORT).show();
                adapter.setDownloadInfoFailure(downloadInfo);
                adapter.notifyDataSetChanged();
            }
        } else {

            // Branch order matters: WAITING, STARTED/LOADING and SUCCESS are tested first, so the
            // null-handler test further down only applies to the remaining states.
            HttpHandler.State state = downloadInfo.getState();
            LogUtils.d("当前物料下载状态是" + state);
            if (state == HttpHandler.State.WAITING) {
                // already queued, nothing to do
            } else if (state == HttpHandler.State.STARTED || state == HttpHandler.State.LOADING) {
                // A running download is paused, and the flag records that the user, not an error,
                // stopped it.
                downloadInfo.setIsPausedByUser(true);
                adapter.mDownloadManager.stopDownloadSilent(downloadInfo);
            } else if (state == HttpHandler.State.SUCCESS) {
                // The file may have been deleted after success; in that case the task is reset to
                // failure and the user is told to download again.
                if (new File(downloadInfo.getFileSavePath()).exists()) {
                    PackageUtils.installAppAndRunAfterInstall(adapter.mContext,
                            downloadInfo.getFileSavePath());
                    adapter.statisticInstall(downloadInfo);
                } else {

                    adapter.setDownloadInfoFailure(downloadInfo);
                    Toast.makeText(adapter.mContext, "文件丢失,请重新下载", Toast.LENGTH_SHORT)
                            .show();
                    adapter.notifyDataSetChanged();
                }
            } else if (state == HttpHandler.State.FAILURE || state == HttpHandler.State.CANCELLED
                    || downloadInfo.getHandler() == null) {
                // Resuming clears the user-pause flag. Both network cases resume the same way; off
                // Wi-Fi a toast only warns that mobile data is being used.
                downloadInfo.setIsPausedByUser(false);
                if (NetworkUtils.isWifiConnected(adapter.mContext)) {
                    adapter.mDownloadManager.resumeDownloadSilent(downloadInfo,
                            null);
                } else {
                    Toast.makeText(adapter.mContext, "正在通过数据流量下载.",
                            Toast.LENGTH_SHORT).show();
                    adapter.mDownloadManager.resumeDownloadSilent(downloadInfo,
                            null);
                }
            }
        }
    }

    /**
     * Offers deletion only for tasks that are neither SUCCESS nor CANCELLED; returns true when the
     * dialog was shown and false otherwise.
     */
    @Override
    public boolean onItemLongClick() {
        final DownloadInfo downloadInfo = adapter.mDownloadManager
                .getDownloadInfo(position);
        if (!(downloadInfo.getState() == HttpHandler.State.SUCCESS || downloadInfo.getState() == HttpHandler.State.CANCELLED)) {
            // The dialog is stored on the adapter so the activity can close it through
            // dismissCurrentDialog when it starts again.
            adapter.mDialog = new Dialog(adapter.mContext);
            adapter.mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            adapter.mDialog.setCanceledOnTouchOutside(true);
            adapter.mDialog
                    .setContentView(LayoutResIDUtils.getLayoutResIDByName(
                            adapter.mContext, "ido_toolbox_dlmgr_dialog"));
            TextView warning = (TextView) adapter.mDialog
                    .findViewById(LayoutResIDUtils.getIdResIDByName(
                            adapter.mContext, "ido_toolbox_dlmgr_delete_warning"));
            Button cancelButton = (Button) adapter.mDialog
                    .findViewById(LayoutResIDUtils.getIdResIDByName(
                            adapter.mContext, "ido_toolbox_dlmgr_delete_cancel"));
            Button continueButton = (Button) adapter.mDialog
                    .findViewById(LayoutResIDUtils.getIdResIDByName(
                            adapter.mContext, "ido_toolbox_dlmgr_delete_continue"));
            // The alert string resource takes the remaining size as its argument: with length
            // 10485760 and progress 5242880 it receives "5.0M".
            warning.setText(adapter.mContext.getString(LayoutResIDUtils
                            .getStringResIDByName(adapter.mContext,
                                    "ido_remove_download_task_alert"),
                    adapter.getMStrbyByte(downloadInfo.getFileLength()
                            - downloadInfo.getProgress())));

            // The button found under the cancel id records a delete event with the package name,
            // removes the task through the manager and closes the dialog.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("pkg", downloadInfo.getPkg());
                    AnalyticsOne.getInstance(adapter.mContext).capture(
                            "box_download_delete", map);
                    adapter.mDownloadManager
                            .removeDownloadSilent(downloadInfo);
                    adapter.mDialog.dismiss();
                }
            });

            // The button found under the continue id only closes the dialog and keeps the task.
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.mDialog.dismiss();
                }
            });

            adapter.mDialog.show();
            return true;
        }

        return false;
    }
}
