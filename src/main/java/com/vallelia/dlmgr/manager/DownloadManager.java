/*
 * Keeps a persistent list of file downloads, runs them through a shared HttpUtils pool, and
 * mirrors each task's state to a DbUtils table. Callers start work with addNewDownload or
 * resumeDownload; every request gets a ManagerCallBack that copies the handler's state into its
 * DownloadInfo, saves it, forwards the event to the caller's callback and posts a message to the
 * Handler. The Handler draws the per-task notification, shows toasts and starts install prompts.
 * Both the Handler and the broadcast receivers read and change downloadInfoList, the shared
 * notification fields and the isDownloadNoWifi flag. Broadcasts with fixed action strings tell
 * other components about start, progress, finish, error, stop and delete events.
 */
package com.vallelia.dlmgr.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.core.net.ConnectivityManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.download.API_DownloadMgr;

import appkit.util.DeviceInfo;
import appkit.util.PackageRecorder;

import com.zenvivel.umlibrary.UMPostUtils;
import com.vallelia.dlmgr.R;
import com.vallelia.dlmgr.activity.DlActivity;
import com.vallelia.dlmgr.bean.DownloadInfo;
import com.vallelia.dlmgr.common.LogHelper;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vendor.NetworkUtils;

/**
 * @Description: 下载管理类
 */
public class DownloadManager {
    /**
     * resumeAllDownload skips a FAILURE task only when its retry count is strictly greater than
     * this, so a count of 5 is still resumed and a count of 6 is skipped.
     */
    public static final int MAX_AUTO_RETRY_TIMES  = 5;  // 最大重试5次
    /**
     * The pool gets this size when the multi-task preference is on, and 1 otherwise.
     * setMaxDownloadThread only changes the field; the pool is resized only in the constructor and
     * when the preference broadcast arrives.
     */
    public         int                    maxDownloadThread = 3;

    /**
     * Read only in onSuccess: when it is non-null, the finished APK is installed through this
     * activity instead of through mContext.
     */
    public Activity                                 mActivity;
    // ------------------------------------notification---------------------------
    public NotificationCompat.Builder              mBuilder;
    /**
     * Shared and replaced on every notification update. setRemovePendingIntent changes whichever
     * view is current at the time, so it has to run after the new view is assigned.
     */
    public RemoteViews                             remoteView;
    public                   Notification           mNotification;
    public NotificationManager                     mNotiManager;
    public static final      String                 DOWNLOAD_STOP_NOTIFCATION_RECEVIER = "com.notifcation.action.stop";
    public static final      String                 DOWNLOAD_START_NOTIFCATION_RECEVIER = "com.notifcation.action.start";
    public static final      String                 DOWNLOAD_NOTIFCATION_RECEVIER = "com.notifcation.action.download";
    public static final      String                 DOWNLOAD_FINISH_NOTIFCATION_RECEVIER = "com.notifcation.action.finish";
    /**
     * This is the same action string as DOWNLOAD_CANCEL_NOTIFCATION_RECEVIER, so receivers get
     * identical intents for a stop and for a delete.
     */
    public static final      String                 DOWNLOAD_DELETE_NOTIFCATION_RECEVIER = "com.notifcation.action.cancel";
    public static final      String                 DOWNLOAD_CANCEL_NOTIFCATION_RECEVIER = "com.notifcation.action.cancel";

    public static final String                      DOWNLOAD_ERROR_NOTIFCATION_RECEVIER = "com.notifcation.action.error";
    public long                                    refTime;
    /**
     * Starting values for the progress bar in initNotiView and showErrorNotifcation; each task's
     * live progress comes from its DownloadInfo instead.
     */
    public long                                    mCount;//progressbar总长度
    public long                                    mCurrent;// progressbar当前下载长度
    // ------------------------------------notification---------------------------

    public static HttpHandler<File> mHttpHandler;
    public HttpUtils mHttpUtils;
    public static HashMap<String, HttpHandler<File>> mHttpHandlers = new HashMap<String, HttpHandler<File>>();
    public static String                    TAG               = DownloadManager.class.getSimpleName();
    /**
     * Replaced with a new Intent every time a finish or loading broadcast is sent.
     */
    public Intent                                  downBroadIntent; //下载中及下载完成时，发的广播
    public Intent                                  errorbroadIntent; //下载出错时，发的广播
    public Intent                                  stopBroadIntent; //删除下载时，发的广播

    /**
     * The in-memory task list. It is loaded from the database ordered by state, and new tasks go
     * in at index 0. Every lookup and bulk operation walks this list, and
     * saveOrUpdate/saveOrUpdateAll copy it back to the table.
     */
    public List<DownloadInfo> downloadInfoList;
    /**
     * Cache that getDownloadNoFinishCount refills on each call.
     */
    public List<DownloadInfo> downloadNoFinishList;
    public Context               mContext;
    public DbUtils                  db;
    /**
     * Message what-codes for the Handler. DOWNLOAD_CANCEL has no case there and falls through to
     * default.
     */
    public static final int                        DOWNLOAD_LOADING  = 1;
    public static final int                        DOWNLOAD_FINISH   = 2;
    public static final int                        DOWNLOAD_ERROR    = 3;
    public static final int                        DOWNLOAD_CANCEL    = 4;


    //NotificationChannel
    public static NotificationChannel mNotificationChannel;
    /**
     * Shown in the error toast and in the error notification body; it holds whatever was last
     * assigned and starts empty.
     */
    public        String                           errorMsg          = "";
    /**
     * Soft reference to the activity passed to bindUIContext. A null referent means there is no UI
     * to host the no-Wifi dialog, and guardWifiState and dialogDownloadNoWifi both branch on that.
     */
    public        SoftReference<Activity>          mUIContextRef     = new SoftReference<>(null);
    /**
     * Set to true when the user confirms the no-Wifi dialog and back to false when they cancel it.
     * While true, the Wifi checks in resumeAllDownload and guardWifiState are skipped.
     */
    public boolean isDownloadNoWifi = false;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            DownloadInfo downInfo = (DownloadInfo) msg.obj;
            // Only builds before O need the compat builder; the O-and-later branches below never
            // touch mBuilder.
            if (mBuilder == null && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                mBuilder = new NotificationCompat.Builder(mContext);
            }
            switch (msg.what) {
                case DOWNLOAD_FINISH:
                    // Finished layout: the progress bar is hidden, the text shows the install
                    // prompt, and the delete and retry controls are hidden.
                    remoteView = new RemoteViews(mContext.getPackageName(), R.layout.dlg_custom_download_notification);
                    remoteView.setTextViewText(R.id.title, downInfo.getFileName());
                    remoteView.setTextViewText(R.id.content_txt,mContext.getString(R.string.dlg_ok_for_install));
                    remoteView.setProgressBar(R.id.progress,100,100,false);
                    remoteView.setViewVisibility(R.id.progress, View.GONE);
                    remoteView.setViewVisibility(R.id.content_txt, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.del_img, View.INVISIBLE);
                    remoteView.setViewVisibility(R.id.retry_btn, View.GONE);
                    // The task id is used as the request code, so each task's PendingIntent to
                    // DlActivity is kept apart from the others.
                    PendingIntent pendingIntent = PendingIntent.getActivity(mContext, (int) downInfo.getId(), getDLMRActivityIntent(), PendingIntent.FLAG_IMMUTABLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Notification.Builder builderATT = new Notification.Builder(mContext, mNotificationChannel.getId()).
                                setAutoCancel(false).
                                setCustomContentView(remoteView).
                                setSmallIcon(R.drawable.dlg_down).
                                setChannelId("download").
                                setContentIntent(pendingIntent);
                        mNotification = builderATT.build();
                    } else {
                        mBuilder.setAutoCancel(false);
                        mBuilder.setContent(remoteView);
                        mBuilder.setContentIntent(pendingIntent);
                        mNotification=  mBuilder.build();
                    }
                    // Assigning the field replaces any flags the builder set, leaving only
                    // FLAG_AUTO_CANCEL, so tapping the notification dismisses it.
                    mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                    mNotiManager.notify((int) downInfo.getId(), mNotification);
                    Toast.makeText(mContext, R.string.dlg_ok_for_install, Toast.LENGTH_LONG).show();
                    // The finish broadcast goes out first. If the file is still on disk, the
                    // notification is then replaced, under the same id, by one whose tap launches
                    // the installer.
                    sendFinishBroadcase(downInfo.getFileName());
                    String filePath = downInfo.getFileSavePath();
                    File file = new File(filePath);
                    // If the file is missing, the notification posted above stays as it is and
                    // still opens DlActivity.
                    if(file.exists()){
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                            downBroadIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else
                            uri = Uri.fromFile(file);
                        // 执行操作
                        Intent installIntent = new Intent();
                        installIntent.setAction(Intent.ACTION_VIEW);
                        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The read grant lets the package installer open the content Uri.
                        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Notifying with the same id replaces the earlier finish notification;
                        // auto-cancel clears it once the user taps to install.
                        PendingIntent updatePendingIntent = PendingIntent.getActivity(mContext, (int) downInfo.getId(), installIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Notification.Builder builderATT = new Notification.Builder(mContext, mNotificationChannel.getId()).
                                    setAutoCancel(true).
                                    setSmallIcon(R.drawable.dlg_down).
                                    setCustomContentView(remoteView).
                                    setChannelId("download").
                                    setContentIntent(updatePendingIntent);
                            mNotiManager.notify((int) downInfo.getId(), builderATT.build());
                        } else {
                            mBuilder.setContentIntent(updatePendingIntent);
                            mBuilder.setAutoCancel(true);
                            mNotiManager.notify((int) downInfo.getId(), mBuilder.build());
                        }
                    }
                    break;
                case DOWNLOAD_ERROR:
                    // Error path: broadcast the file name, toast errorMsg, then draw the failed
                    // notification with retry and delete controls.
                    sendErrorDownBroadcase(downInfo.getFileName());
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
                    showErrorNotifcation(downInfo);
                    break;
                case DOWNLOAD_LOADING:
                    // A new view is built on every progress tick. The bar's max is the file length
                    // and its position is the bytes received, both cast to int; for example,
                    // 52428800 total and 10485760 received shows 20%.
                    remoteView = new RemoteViews(mContext.getPackageName(), R.layout.dlg_custom_download_notification);
                    remoteView.setProgressBar(R.id.progress, (int) downInfo.getFileLength(),(int) downInfo.getProgress(), false);
                    remoteView.setViewVisibility(R.id.retry_btn, View.GONE);
                    remoteView.setTextViewText(R.id.title, downInfo.getFileName() + " " + mContext.getString(R.string.dlg_downloading));
                    // Points the delete icon of this task's notification at DownloadService,
                    // tagged with the task id.
                    setRemovePendingIntent((int) downInfo.getId());
                    // Request code 0 with the same DlActivity intent, so every in-progress
                    // notification shares one PendingIntent.
                    PendingIntent pendingIntent2 = PendingIntent.getActivity(mContext, 0,getDLMRActivityIntent(), PendingIntent.FLAG_IMMUTABLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Notification.Builder builderATT = new Notification.Builder(mContext, mNotificationChannel.getId()).
                                setAutoCancel(false).
                                setCustomContentView(remoteView).
                                setSmallIcon(R.drawable.dlg_down).
                                setChannelId("download").
                                setContentIntent(pendingIntent2);
                        mNotification = builderATT.build();
                    } else {
                        mBuilder.setAutoCancel(false);
                        mBuilder.setContent(remoteView);
                        mBuilder.setContentIntent(pendingIntent2);
                        mNotification=  mBuilder.build();
                    }
                    mNotiManager.notify((int) downInfo.getId(), mNotification);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Tap target that opens DlActivity, used by the in-progress notification and the first finish
     * notification.
     */
    private Intent getDLMRActivityIntent (){
        return  new Intent(mContext, DlActivity.class);
    }
    /**
     * Order matters: the State converter has to be registered before the first query, the stored
     * list is then loaded and reconciled with files on disk, the two receivers are registered,
     * installed apps are pruned, and finally initNotiView creates mNotiManager and
     * mNotificationChannel, which every notification path needs.
     */
    public DownloadManager(Context context) {
        super();
        //
        final String COVERT_NAME = HttpHandler.State.class.getName();
        HttpHandlerStateConverter httpHandlerStateConverter = new HttpHandlerStateConverter();
        ColumnConverterFactory.converters.put(COVERT_NAME,httpHandlerStateConverter);

        this.mContext = context;
        db            = DbUtils.create(mContext);
        mHttpUtils    = new HttpUtils();
        // The pool holds maxDownloadThread requests when multi-task download is on; otherwise it
        // holds 1, so tasks run one at a time.
        mHttpUtils.configRequestThreadPoolSize(DownloadPreference.getInstance(context).isMultiDownloadTask()?maxDownloadThread:1);

        try {
            // Loads the stored tasks ordered by the state column; a null result means the table is
            // empty, and a new list is used.
            Selector finder = new Selector(DownloadInfo.class);
            finder.orderBy("state");
            downloadInfoList = db.findAll(finder);
            if (downloadInfoList == null) {
                downloadInfoList = new ArrayList<DownloadInfo>();
            }

            // 检查未完成但文件已下载完整的任务
            for (DownloadInfo downloadInfo : downloadInfoList) {
                File file = new File(downloadInfo.getFileSavePath());
                // Picks up a task that is not SUCCESS but whose file already has the full recorded
                // length, for example 1048576 bytes on disk with fileLength 1048576. A valid APK
                // is marked SUCCESS, broadcast and offered for install; anything else is deleted
                // and set to FAILURE so the next resume downloads it again.
                if (downloadInfo.getState() != HttpHandler.State.SUCCESS && file.exists() && file.length() == downloadInfo.getFileLength()) {
                    if (DeviceInfo.isValidApk(mContext, file.getAbsolutePath())){
                        downloadInfo.setState(HttpHandler.State.SUCCESS);
                        // 如果下载完成了，就发个广播
                        sendFinishBroadcase(downloadInfo.getFileName());
                        DeviceInfo.promptInstall(mContext,file.getAbsolutePath());
                    }else{
                        //否则重置下载状态
                        file.delete();
                        downloadInfo.setState(HttpHandler.State.FAILURE);
                    }
                    // Only the reconciled tasks are written back.
                    db.saveOrUpdate(downloadInfo);
                }
            }
        } catch (DbException e) {
            // A database error leaves downloadInfoList as findAll left it, and construction goes
            // on.
            LogHelper.e("", e.toString());
        }
        //注册偏好设置变更广播
        registerPreferenceBC();
        //注册网络改变广播
        registerNetChangeBC();
        //删除已安装应用记录
        checkAndRemoveInstalledRecord();
        //初始化通知界面
        initNotiView();
    }
    /**
     * Acts only when Wifi is down, mobile data has not been allowed, and some task is WAITING,
     * STARTED or LOADING. It then stops everything. With no bound activity it only toasts. With
     * one, resumeAllDownload opens the no-Wifi dialog, because Wifi is still down and the flag is
     * false, so the user can choose to go on. Returns true only when it stopped downloads.
     */
    private boolean guardWifiState(){
        //未连接wifi，且不在下载那就不用管
        if(!NetworkUtils.isWifiConnected(mContext.getApplicationContext())&&!isDownloadNoWifi&&isDownloading()){
            try {
                stopAllDownload();
                //不在应用界面里
                if(mUIContextRef.get()==null){
                    Toast.makeText(mContext, "当前无Wifi,已停止所有下载.", Toast.LENGTH_LONG).show();
                }else{
                    resumeAllDownload();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return  true;
        }else{
            return false;
        }
    }
    private void registerNetChangeBC(){
        // Only Wifi events are acted on; events for other network types change nothing here.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm   = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo         info = ConnectivityManagerCompat.getNetworkInfoFromBroadcast(cm,intent);
                if (info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected()) {
                    //如果网络是计费,则不恢复下载，仅用户单次触发
                    if(!ConnectivityManagerCompat.isActiveNetworkMetered(cm) && DownloadPreference.getInstance(mContext).isWifiAutoDownload()){
                        resumeAllDownloadSilent();
                    }
                }else if (info.getType() == ConnectivityManager.TYPE_WIFI && info.getState() == NetworkInfo.State.DISCONNECTED) {
                    // When Wifi drops, running tasks are stopped unless the user has already
                    // accepted mobile data.
                    guardWifiState();
                }
            }
        },intentFilter);
    }

    private void registerPreferenceBC(){
        IntentFilter intentFilter = new    IntentFilter();
        // The action is a literal string, so the sender has to broadcast exactly this text through
        // LocalBroadcastManager or the pool size is never updated.
        intentFilter.addAction("DownloadPreference.ACTION_MULTI_DL_TASK_CONFIG_CHANGE");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The pool is resized to maxDownloadThread or 1 each time the multi-task
                // preference changes.
                mHttpUtils.configRequestThreadPoolSize(DownloadPreference.getInstance(mContext).isMultiDownloadTask()?maxDownloadThread:1);
            }
        },intentFilter);
    }
    /**
     * 恢复所有下载
     * @throws Exception
     */
    public void resumeAllDownload() throws Exception {
        // Without Wifi and without user consent, the dialog is shown and nothing resumes. If no
        // live activity is bound, the dialog does nothing and the call is a no-op. On confirm the
        // flag is set first, so the recursive call gets past this check.
        if(!NetworkUtils.isWifiConnected(mContext)&&!isDownloadNoWifi){
            dialogDownloadNoWifi(new NoWifiDalogiLinstener(){
                @Override
                public void sure() {
                    try {
                        resumeAllDownload();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            return;
        }


        // Tasks the user paused are left alone, and resumeDownload itself skips SUCCESS tasks and
        // tasks already running with a live handler.
        for (int i = 0, len = downloadInfoList.size(); i < len; i++) {
            DownloadInfo downloadInfo = downloadInfoList.get(i);
            //试错5次
            if (downloadInfo.getState() == HttpHandler.State.FAILURE && downloadInfo.getRetryTimes() > MAX_AUTO_RETRY_TIMES) {
                continue;
            }
            //仅自动启动，非用户主动暂停的
            if (!downloadInfo.isPausedByUser()) {
                resumeDownload(downloadInfo, null);
            }
        }
        // The whole list is saved once after the loop, in addition to the per-task saves inside
        // resumeDownload.
        db.saveOrUpdateAll(downloadInfoList);
    }

    /**
     * 清除已安装应用记录
     */
    public boolean  checkAndRemoveInstalledRecord(){
        // Deletes the database row and list entry of every task whose package is installed, and
        // returns true if at least one was removed. A null or empty package name never counts as
        // installed.
        boolean isModified = false;
        for (int i = 0;i<downloadInfoList.size();i++){
            String pkg = downloadInfoList.get(i).getPkg();
            boolean installed = false;
            if (pkg != null && !"".equals(pkg)) {
                try {
                    // NameNotFoundException means the package is not installed, so the record is
                    // kept.
                    installed = mContext.getPackageManager().getApplicationInfo(pkg, 0) != null;
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
            }
            if(installed){
                DownloadInfo info =downloadInfoList.get(i);
                try {
                    db.delete(info);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                downloadInfoList.remove(i);
                // Steps the index back after a removal so the element that moved into slot i is
                // still checked. For example, removing index 2 of [A,B,C,D] moves D to index 2,
                // and i-- followed by i++ looks at it.
                i--;
                isModified = true;
            }
        }
       return isModified;
    }

    /**
     * Swallows any exception, which lets the network receiver call it without try/catch.
     */
    public void  resumeAllDownloadSilent(){
        try {
            resumeAllDownload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止所有下载
     *
     * @return void
     * @throws DbException
     */
    public void stopAllDownload() throws DbException {
        // A live handler is only cancelled here; its state is not set in this loop. Tasks without
        // a live handler are marked CANCELLED directly. Either way, saveOrUpdateAll then stores
        // each task's current state.
        for (DownloadInfo downloadInfo : downloadInfoList) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null && !handler.isCancelled()) {
                handler.cancel();
            } else {
                downloadInfo.setState(HttpHandler.State.CANCELLED);
            }
        }
        db.saveOrUpdateAll(downloadInfoList);
    }

    public void  stopDownloadSilent(DownloadInfo downloadInfo){
        try {
            stopDownload(downloadInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void  stopAllDownloadSilent(){
        try {
            stopAllDownload();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据下表获取
     */
    public void resumeDownload(int index, RequestCallBack<File> callback) throws DbException {
        // The index has to be within downloadInfoList; an out-of-range value throws
        // IndexOutOfBoundsException.
        resumeDownload(downloadInfoList.get(index), callback);
    }

    /**
     * 继续下载
     *
     * @param downloadInfo
     * @param callback
     * @return void
     * @throws DbException
     */
    public void resumeDownload(DownloadInfo downloadInfo, RequestCallBack<File> callback) throws DbException {
        // A finished task is never restarted.
        if (downloadInfo.getState() == HttpHandler.State.SUCCESS) {
            return;
        }
        // A new request starts only for WAITING, CANCELLED or FAILURE tasks, or tasks with no
        // handler. A task that is STARTED or LOADING with a handler is left alone, so calling this
        // again does not start a duplicate request.
        if (downloadInfo.getState() == HttpHandler.State.WAITING || downloadInfo.getState() == HttpHandler.State.CANCELLED ||
                downloadInfo.getState() == HttpHandler.State.FAILURE || downloadInfo.getHandler() == null) {
            // The old handler is cancelled before a new request is made, so two requests never
            // write the same file at once.
            if (downloadInfo.getHandler() != null) {
                downloadInfo.getHandler().cancel();
            }
            // With autoResume, the request continues from the existing partial file.
            // ManagerCallBack wraps the caller's callback, which may be null.
            HttpHandler<File> handler = mHttpUtils.download(downloadInfo.getDownloadUrl(), downloadInfo.getFileSavePath(),
                    downloadInfo.isAutoResume(), new ManagerCallBack(downloadInfo, callback));
            downloadInfo.setHandler(handler);
            // The new handler's starting state is stored and saved before the start broadcast,
            // which carries no progress.
            downloadInfo.setState(handler.getState());
            db.saveOrUpdate(downloadInfo);
            //发送开始下载广播，没进度
            sendStartBroadcast();
        }
    }

    public void  resumeDownloadSilent(DownloadInfo downloadInfo, RequestCallBack<File> callback){
        try {
            resumeDownload(downloadInfo, callback);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * 录入下载列表
     *
     * @param url
     * @param fileName          文件名，用于显示
     * @param target            保存路径
     * @param pkg
     * @param icon
     * @param autoResume
     * @param callback
     * @param dlType
     * @throws DbException
     */
    public void addNewDownload(String url,String fileName,String target,String pkg,
                               String icon, boolean autoResume,
                               RequestCallBack<File> callback,API_DownloadMgr.DL_TYPE dlType
    )throws DbException {
           // Delegates with stopWhenRun set to true, so adding a task that is already LOADING
           // stops it.
           this.addNewDownload(url,fileName,target,pkg,icon,autoResume,callback,
                   true,dlType);
    }

    public void bindUIContext(Activity activity){
        // The reference is replaced only when it holds no live activity; a live activity that is
        // not finishing is kept even if a different one calls this.
        if(mUIContextRef==null||mUIContextRef.get()==null||mUIContextRef.get().isFinishing()){
            mUIContextRef = new SoftReference<>(activity);
        }
    }
    /**
     * 录入下载列表
     *
     * @param url
     * @param fileName          文件名，用于显示
     * @param target            保存路径
     * @param pkg
     * @param icon
     * @param autoResume
     * @param callback
     * @param stopWhenRun       任务正在下载时是否将其停止
     * @param dlType
     */
    public void addNewDownload(String url,String fileName,String target,String pkg,
                               String icon, boolean autoResume,
                               RequestCallBack<File> callback,
                               boolean stopWhenRun,API_DownloadMgr.DL_TYPE dlType
    ) throws DbException {
       // With no network at all, a toast is shown and nothing is queued or changed.
       if(!NetworkUtils.isNetworkAvailable(mContext)){
           Toast.makeText(mContext, R.string.dlg_netwrok_error, Toast.LENGTH_LONG).show();
           return;
       }

        try {
            // Tasks are keyed by the temporary path, for example target "/sdcard/a.apk" becomes
            // "/sdcard/a.apk.tmp". A finished task's stored path has lost the suffix, so adding
            // the same target again creates a new task.
            String tempFile = target + ".tmp";

            DownloadInfo downloadInfo = checkDownloadIng(tempFile);
            if (downloadInfo != null) {

                // An existing task is never duplicated: LOADING is stopped if stopWhenRun is set,
                // FAILURE or CANCELLED is resumed, and any other state is left as it is. The
                // method then returns.
                switch (downloadInfo.getState()) {
                    case LOADING:
                        if(stopWhenRun){
                            stopDownload(downloadInfo);
                        }
                        break;
                    case FAILURE:
                    case CANCELLED:

                        resumeDownload(downloadInfo, callback);
                        break;

                    default:
                        break;
                }
                return;
            }
            downloadInfo = new DownloadInfo();
            downloadInfo.setDownloadUrl(url);
            downloadInfo.setAutoResume(autoResume);
            downloadInfo.setFileName(fileName);
            downloadInfo.setFileSavePath(tempFile);
            downloadInfo.setPkg(pkg);
            downloadInfo.setIcon(icon);
            downloadInfo.setDlType(dlType);

            // The new task goes to the front of the list but is not saved here; its first row is
            // written by ManagerCallBack's saveOrUpdate calls once callbacks arrive.
            HttpHandler<File> handler = mHttpUtils
                    .download(url, tempFile, autoResume, false, new ManagerCallBack(downloadInfo, callback));
            downloadInfo.setHandler(handler);
            downloadInfo.setState(handler.getState());
            downloadInfoList.add(0, downloadInfo);
            Toast.makeText(mContext,R.string.dlg_ready_download, Toast.LENGTH_LONG).show();
            downCreateStatistic(downloadInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each statistics method sends the same map under a different event name. For example, package
     * "a.b" with type BANNER sends {"pkg":"a.b:banner","from":"banner","banner":"a.b"} through
     * UMPostUtils.
     */
    public void downCreateStatistic(DownloadInfo info){
        HashMap map = new HashMap<String,String>();
        map.put("pkg",info.pkg+":"+getTypeContent(info.getDlType()));
        map.put("from",getTypeContent(info.getDlType()));
        map.put(getTypeContent(info.getDlType()),info.pkg);
        UMPostUtils.INSTANCE.onEventMap(mContext,"dl_mgr_create",map);
    }
    public void downStartStatistic(DownloadInfo info){
        HashMap map = new HashMap<String,String>();
        map.put("pkg",info.pkg+":"+getTypeContent(info.getDlType()));
        map.put("from",getTypeContent(info.getDlType()));
        map.put(getTypeContent(info.getDlType()),info.pkg);
        UMPostUtils.INSTANCE.onEventMap(mContext,"dl_mgr_start",map);
    }
    public void downFinishStatistic(DownloadInfo info){
        HashMap map = new HashMap<String,String>();
        map.put("pkg",info.pkg+":"+getTypeContent(info.getDlType()));
        map.put("from",getTypeContent(info.getDlType()));
        map.put(getTypeContent(info.getDlType()),info.pkg);
        UMPostUtils.INSTANCE.onEventMap(mContext,"dl_mgr_finish",map);
    }
    public void downInstallWindowStatistic(DownloadInfo info){
        HashMap map = new HashMap<String,String>();
        map.put("pkg",info.pkg+":"+getTypeContent(info.getDlType()));
        map.put("from", getTypeContent(info.getDlType()));
        map.put(getTypeContent(info.getDlType()),info.pkg);
        UMPostUtils.INSTANCE.onEventMap(mContext,"dl_mgr_install",map);
    }
    /**
     * Maps a DL_TYPE to its label; null or an unlisted type gives "other".
     */
    public String getTypeContent(API_DownloadMgr.DL_TYPE type) {
        String content = "other";
        if (type == API_DownloadMgr.DL_TYPE.OTHER) {
            content = "other";
        } else if (type == API_DownloadMgr.DL_TYPE.BANNER) {
            content = "banner";
        } else if (type == API_DownloadMgr.DL_TYPE.FRAME) {
            content = "frame";
        } else if (type == API_DownloadMgr.DL_TYPE.NOTI_TAB2) {
            content = "noti_tab2";
        } else if (type == API_DownloadMgr.DL_TYPE.APP_TAB2) {
            content = "app_tab2";
        } else if (type == API_DownloadMgr.DL_TYPE.NOTI_TAB1) {
            content = "noti_tab1";
        } else if (type == API_DownloadMgr.DL_TYPE.APP_TAB1) {
            content = "app_tab1";
        } else if (type == API_DownloadMgr.DL_TYPE.FOLDER) {
            content = "folder";
        }else if (type == API_DownloadMgr.DL_TYPE.EXIT_GLITTER) {
            content = "glitter";
        }else if (type == API_DownloadMgr.DL_TYPE.Flash) {
            content = "flash";
        }else if (type == API_DownloadMgr.DL_TYPE.H5BOX) {
            content = "h5box";
        }
        return content;
    }
    /**
     * Column converter that stores HttpHandler.State as an INTEGER column. The constructor is
     * private, but the enclosing DownloadManager can still create it.
     */
    public class HttpHandlerStateConverter implements ColumnConverter<HttpHandler.State> {

        private HttpHandlerStateConverter() {
        }

        @Override
        public HttpHandler.State getFieldValue(Cursor cursor, int index) {
            // Reads the integer column and maps it back with State.valueOf(int).
            return HttpHandler.State.valueOf(cursor.getInt(index));
        }


        @Override
        public HttpHandler.State getFieldValue(String fieldStringValue) {
            // A null string stays null; any other string goes to State.valueOf(String).
            return fieldStringValue == null ? null : HttpHandler.State.valueOf(fieldStringValue);
        }

        @Override
        public Object fieldValue2ColumnValue(HttpHandler.State fieldValue) {
            // Writes the state's integer value() into the column.
            return fieldValue.value();
        }

        @Override
        public ColumnDbType getColumnDbType() {
            return ColumnDbType.INTEGER;
        }
    }
    /**
     * 备份downloadInfoList
     *
     * @return void
     * @throws DbException
     */
    public void backupDownloadInfoList() throws DbException {
        // Copies each live handler's state into its info, then saves the whole list in one call.
        for (DownloadInfo downloadInfo : downloadInfoList) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
        }
        db.saveOrUpdateAll(downloadInfoList);
    }
    /**
     * 根据保存路径查找下载任务
     * @param filePath
     * @return
     */
    public DownloadInfo checkDownloadIng(String filePath) {
        // Returns the first task whose stored path equals filePath exactly. It returns null when
        // the list is null, the path is empty, or nothing matches.
        DownloadInfo downloadInfo = null;
        if (downloadInfoList != null && !TextUtils.isEmpty(filePath)) {

            for (DownloadInfo item : downloadInfoList) {


                if (filePath.equals(item.getFileSavePath())) {
                    downloadInfo = item;
                    break;
                }
            }
        }

        return downloadInfo;
    }
    /**
     * 根据保存路径查找下载状态
     *
     * @param filePath
     * @return
     */
    public HttpHandler.State checkDownloadState(String filePath) {
        // Finds the task the same way as checkDownloadIng but prefers the live handler's state
        // over the stored one; it returns null when there is no match.
        HttpHandler.State state = null;
        DownloadInfo downloadInfo = null;
        if (downloadInfoList != null && !TextUtils.isEmpty(filePath)) {

            for (DownloadInfo item : downloadInfoList) {


                if (filePath.equals(item.getFileSavePath())) {
                    downloadInfo = item;
                    break;
                }
            }
            if (downloadInfo != null) {
                state = downloadInfo.getHandler() != null ? downloadInfo.getHandler().getState() : downloadInfo.getState();
            }

        }
        return state;
    }
    /**
     * 根据下标获取下载信息
     *
     * @return DownloadInfo
     */
    public DownloadInfo getDownloadInfo(int index) {
        // Only an empty list is checked; a non-empty list with an out-of-range index still throws.
        DownloadInfo downloadInfo = null;
        if (downloadInfoList != null && downloadInfoList.size() > 0) {
            downloadInfo = downloadInfoList.get(index);
        }
        return downloadInfo;
    }

    /**
     * 根据文件名获取下载信息，如果有相同的文件名的话，获取最后一个
     *
     * @param fileName
     * @return DownloadInfo
     */
    public DownloadInfo getDownloadInfoByName(String fileName) {
        // Searches from the end so the last task with this name wins; fileName must not be null.
        DownloadInfo downloadInfo = null;
        if (downloadInfoList != null && downloadInfoList.size() > 0) {
            for (int i = downloadInfoList.size() - 1; i >= 0; i--) {
                if (fileName.equals(downloadInfoList.get(i).getFileName())) {
                    downloadInfo = downloadInfoList.get(i);
                    break;
                }
            }
        }
        return downloadInfo;
    }


    /**
     * Returns the first task with this URL; url must not be null.
     */
    public DownloadInfo getDownloadInfo(String url) {
        DownloadInfo downloadInfo = null;
        if (downloadInfoList != null && downloadInfoList.size() > 0) {
            for (DownloadInfo item : downloadInfoList) {
                if (url.equals(item.getDownloadUrl())) {
                    downloadInfo = item;
                    break;
                }
            }
        }
        return downloadInfo;
    }
    public DownloadInfo  findDownloadInfoByPackageName(String pkg) {
        DownloadInfo downloadInfo = null;
        // Tasks with a null package are skipped, and a null pkg argument matches nothing.
        for (DownloadInfo item : downloadInfoList) {
            String itemPkg = item.getPkg();
            if (itemPkg!=null&&itemPkg.equals(pkg)) {
                downloadInfo = item;
                break;
            }
        }
        return downloadInfo;
    }
    public DownloadInfo findDownloadInfoByUrl(String url) {
        DownloadInfo downloadInfo = null;
        for (DownloadInfo item : downloadInfoList) {
            // Calls equals on each stored URL, so every task must have a non-null URL; a null
            // argument matches nothing and the method returns null.
            if (item.getDownloadUrl().equals(url)) {
                downloadInfo = item;
                break;
            }
        }
        return downloadInfo;
    }

    public int getDownloadInfoListCount() {
        return downloadInfoList.size();
    }

    /**
     * 数据库查询未完成的
     * @return 要下载的数量
     */
    public int getDownloadNoFinishCount(){
        // Selects rows whose state column is below 5 and replaces the cache with them. If the
        // query throws, the previous cache is kept; a null cache becomes an empty list before the
        // size is returned.
        try {
            Selector finder = new Selector(DownloadInfo.class);
            finder.where("state","<", Integer.valueOf(5));
            downloadNoFinishList = db.findAll(finder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(downloadNoFinishList==null){
            downloadNoFinishList = new ArrayList<DownloadInfo>();
        }

        return  downloadNoFinishList.size();

    }

    public int getMaxDownloadThread() {
        return maxDownloadThread;
    }

    /**
     * 当前是否有下载在进行
     * @return
     */
    public boolean  isDownloading(){
        // Checks the stored state, not the handler's live state, so it is only as current as the
        // last callback or save.
        for (DownloadInfo downloadInfo : downloadInfoList) {
            HttpHandler.State state = downloadInfo.getState();
            if(state== HttpHandler.State.WAITING||state==HttpHandler.State.STARTED||state==HttpHandler.State.LOADING){
                return  true;
            }
        }
        return  false;
    }

    public void removeDownload(int index) throws DbException {
        removeDownload(downloadInfoList.get(index));
    }


    public void removeDownload(DownloadInfo downloadInfo) throws DbException {
        // Order: cancel a live request, delete the file (temporary or renamed), drop the task from
        // the list and the table, remove its notification, then broadcast the delete.
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();// 调用取消方法
        }
        File file = new File(downloadInfo.getFileSavePath());
        file.delete();
        downloadInfoList.remove(downloadInfo);
        db.delete(downloadInfo);
        //同时删除通知
        mNotiManager.cancel((int) downloadInfo.getId());
        sendDelDownBroadcase(downloadInfo.getFileName());
    }

    public void removeDownloadSilent(DownloadInfo downloadInfo)   {
        try {
            removeDownload(downloadInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }
    public void removeDownloadByDbId(int dbId){

        for (int i = 0; i < downloadInfoList.size(); i++) {
            // Compares against the id cast to int and removes only the first match.
            if((int)downloadInfoList.get(i).getId()==dbId){
                removeDownloadSilent(downloadInfoList.get(i));
                break;

            }
        }
    }

    /**
     * Saves fields a caller changed directly on a DownloadInfo; a database error is printed and
     * not thrown.
     */
    public void  saveDownloadInfoChangedByManual(DownloadInfo downloadInfo) {
        try {
            db.saveOrUpdate(downloadInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止
     */
    public void stopDownload(int index) throws DbException {

        // Same index rule as resumeDownload(int): it must be within downloadInfoList.
        stopDownload(downloadInfoList.get(index));
    }

    /**
     * 终止下载
     */
    public void stopDownload(DownloadInfo downloadInfo) throws DbException {
        // Both branches store CANCELLED. The stop broadcast that follows uses the same action
        // string as a delete.
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();// 调用取消方法
            downloadInfo.setState(HttpHandler.State.CANCELLED);
        } else {
            downloadInfo.setState(HttpHandler.State.CANCELLED);
        }
        db.saveOrUpdate(downloadInfo);
        //发送停止广播
        sendStopBroadcase();
    }

    public void setMaxDownloadThread(int maxDownloadThread) {
        this.maxDownloadThread = maxDownloadThread;
    }

    /**
     * Wraps an optional caller callback. Every event copies the handler's state into the task,
     * saves it, and forwards the event, so the list and the table stay in step with the running
     * request.
     */
    public class ManagerCallBack extends RequestCallBack<File> {
        public DownloadInfo downloadInfo;
        public RequestCallBack<File> baseCallBack;

        public RequestCallBack<File> getBaseCallBack() {
            return baseCallBack;
        }

        public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
            this.baseCallBack = baseCallBack;
        }

        private ManagerCallBack(DownloadInfo downloadInfo, RequestCallBack<File> baseCallBack) {
            super();
            this.baseCallBack = baseCallBack;
            this.downloadInfo = downloadInfo;
        }

        @Override
        public Object getUserTag() {
            // The user tag is kept on the wrapped callback. With no wrapped callback, reading
            // gives null and setting does nothing.
            if (baseCallBack == null)
                return null;
            return baseCallBack.getUserTag();
        }

        @Override
        public void setUserTag(Object userTag) {
            if (baseCallBack == null)
                return;
            baseCallBack.setUserTag(userTag);
        }
        @Override
        public void onStart() {
            // Saving here is the first write for a task created by addNewDownload.
            LogHelper.d(downloadInfo.getPkg()+" onStart");
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
            try {
                db.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                LogHelper.e(e.getMessage(), e.toString());
            }
            if (baseCallBack != null) {
                baseCallBack.onStart();
            }
            // The start event is recorded after the caller's onStart has run.
            downStartStatistic(downloadInfo);
        }

        @Override
        public void onCancelled() {
            // Stores whatever state the cancelled handler reports, then forwards the cancel.
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
            try {
                db.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                LogHelper.e(e.getMessage(), e.toString());
            }
            if (baseCallBack != null) {
                baseCallBack.onCancelled();
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // The local HttpHandler named handler hides the outer Handler field, which is why the
            // message below is sent through DownloadManager.this.handler.
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
            // Total and received byte counts come straight from the request; they feed the
            // broadcast, the saved row and the notification bar.
            downloadInfo.setFileLength(total);
            downloadInfo.setProgress(current);
            //发送广播，带进度
            sendLoadingBroadcase(downloadInfo);
            try {
                db.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                LogHelper.e(e.getMessage(), e.toString());
            }
            if (baseCallBack != null) {
                baseCallBack.onLoading(total, current, isUploading);
            }
            // Posts the progress update to the outer Handler, which redraws this task's
            // notification.
            Message msg = new Message();
            msg.what  = DOWNLOAD_LOADING;
            msg.obj  = downloadInfo;
            DownloadManager.this.handler.sendMessage(msg);
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            LogHelper.d("下载成功" + downloadInfo.getFileLength() + "progress=" + downloadInfo.getProgress());
            // Success is accepted only if the file exists and is a valid APK; otherwise the task
            // is turned into a failure below.
            File fDst = new File(downloadInfo.getFileSavePath());
            if(fDst.exists() && DeviceInfo.isValidApk(mContext, fDst.getAbsolutePath())){
                // Strips a trailing ".tmp" only, for example "/sdcard/a.apk.tmp" becomes
                // "/sdcard/a.apk", and the stored path then points at the renamed file.
                String destFileName = downloadInfo.getFileSavePath().replaceAll("\\.tmp$", "");

                fDst.renameTo(new File(destFileName));
                downloadInfo.setFileSavePath(destFileName);


                LogHelper.d(downloadInfo.getPkg()+" onSuccess");
                downloadInfo.setState(HttpHandler.State.SUCCESS);
                try {
                    db.saveOrUpdate(downloadInfo);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (baseCallBack != null) {
                    baseCallBack.onSuccess(responseInfo);
                }
                downFinishStatistic(downloadInfo);

                //记录安装包的包名
                final String pkg    = DeviceInfo.getApkPackageName(mContext, downloadInfo.getFileSavePath());
                if (pkg != null) {
                    Context context = mContext;
                    if (PackageRecorder.instance == null) {
                        PackageRecorder.instance = new PackageRecorder(context);
                    }
                    PackageRecorder.instance.record(pkg);
                }
                try {
                    // Installs through mActivity when it is set, otherwise through mContext. An
                    // install failure is printed and does not stop the finish message below.
                    if(mActivity!=null){
                        DeviceInfo.installApkByActivity(mActivity,downloadInfo.getFileSavePath());
                    }else{
                        DeviceInfo.installApk(mContext,downloadInfo.getFileSavePath());
                    }

                    downInstallWindowStatistic(downloadInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //通知下载已完成
                Message msg = new Message();
                msg.what  = DOWNLOAD_FINISH;
                msg.obj  = downloadInfo;
                // The finish notification and install prompt are posted after the state is saved
                // and the install has been attempted.
                handler.sendMessage(msg);

            } else {
                // An invalid or missing file is deleted and the task set to FAILURE, so a resume
                // downloads it again from the start.
                fDst.delete();
                downloadInfo.setState(HttpHandler.State.FAILURE);
                try {
                    db.saveOrUpdate(downloadInfo);
                } catch (DbException e) {
                    LogHelper.e(e.getMessage(), e.toString());
                }
                if (baseCallBack != null) {
                    // The caller sees the result as a failure with an HttpException built here,
                    // not as a success.
                    baseCallBack.onFailure(new HttpException("invalid apk"), "invalid apk");
                }
                Message msg = new Message();
                msg.what  = DOWNLOAD_ERROR;
                msg.obj  = downloadInfo;
                DownloadManager.this.handler.sendMessage(msg);
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            LogHelper.d(downloadInfo.getPkg()+" onFailure");
            // Shows the message passed in with the failure, then stores the handler's state and
            // forwards the failure.
            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
            try {
                db.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                LogHelper.e(e.getMessage(), e.toString());
            }
            if (baseCallBack != null) {
                baseCallBack.onFailure(error, msg);
            }
        }

    }
    /**
     * 非Wifi环境下载提示
     */
    public void dialogDownloadNoWifi(final NoWifiDalogiLinstener listener) {
        // The local mActivity hides the field of the same name. With no live activity, nothing is
        // shown and the listener is never called.
        Activity mActivity = mUIContextRef.get();
        if (mActivity==null||mActivity.isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("当前非Wifi环境，继续下载将产生流量消耗，确定继续下载？");

        builder.setTitle("提示");

        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                // The flag is set before the listener runs, so the retried resumeAllDownload gets
                // past the Wifi check.
                isDownloadNoWifi = true;
                listener.sure();
            }
        });

        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                // Cancelling clears the consent flag and sends the stop broadcast.
                isDownloadNoWifi = false;
                sendStopBroadcase();
            }
        });

        AlertDialog alertDialog;
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Callback that runs only when the user confirms the no-Wifi dialog.
     */
    public interface NoWifiDalogiLinstener{
        void  sure();
    }

    /**
     * 初始化通知消息界面样式
     */
    public void initNotiView() {
        // Builds the starting notification view, gets the NotificationManager and, on O and later,
        // creates the "download" channel; every later notify depends on mNotiManager and
        // mNotificationChannel set here.
        remoteView = new RemoteViews(mContext.getPackageName(), R.layout.dlg_custom_download_notification);
        remoteView.setProgressBar(R.id.progress,(int) mCount, (int) mCurrent, false);
        remoteView.setViewVisibility(R.id.del_img, View.VISIBLE);
        remoteView.setViewVisibility(R.id.retry_btn, View.GONE);
        remoteView.setViewVisibility(R.id.progress, View.VISIBLE);
        remoteView.setViewVisibility(R.id.content_txt, View.GONE);
        remoteView.setTextViewText(R.id.title, mContext.getString(R.string.dlg_downloading));
        mNotiManager = (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);

        //设置 Intent To Click
        PackageManager packageManager = mContext.getPackageManager();
        // Tapping this starting notification opens the app's launcher activity.
        Intent         intent         = packageManager.getLaunchIntentForPackage(mContext.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id "download" is the same as the setChannelId("download") calls
            // elsewhere. It is high importance with lights, sound and vibration turned off, so
            // progress updates make no noise.
            mNotificationChannel = new NotificationChannel("download",
                    DeviceInfo.getAppName(mContext), NotificationManager.IMPORTANCE_HIGH);
            mNotificationChannel.enableLights(false);
            mNotificationChannel.setSound(null, null);
            mNotificationChannel.enableVibration(false);
            mNotiManager.createNotificationChannel(mNotificationChannel);
            Notification.Builder builderATT = new Notification.Builder(mContext, mNotificationChannel.getId()).
                    setAutoCancel(false).
                    setSmallIcon(R.drawable.dlg_down).
                    setCustomContentView(remoteView).
                    setContentIntent(pendingIntent).
                    setChannelId("download").
                    setTicker("");
            // The notification is built but not posted here; the Handler posts notifications per
            // task.
            mNotification = builderATT.build();
        } else {
            // Before O, this builder is kept and reused by the Handler and showErrorNotifcation.
            mBuilder = new NotificationCompat.Builder(mContext).
                    setAutoCancel(false).
                    setContent(remoteView).
                    setContentIntent(pendingIntent).
                    setSmallIcon(R.drawable.dlg_down);
            mNotification = mBuilder.build();
        }
    }

    /**
     * 显示错误通知消息
     *
     * @param downloadInfo
     */
    private void showErrorNotifcation(DownloadInfo downloadInfo) {
        // Draws the failed state: title with the file name, errorMsg as the body, retry and delete
        // buttons shown, and no content intent.
        if (mBuilder == null && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(mContext);
        }
        remoteView = new RemoteViews(mContext.getPackageName(), R.layout.dlg_custom_download_notification);
        remoteView.setProgressBar(R.id.progress, (int) mCount, (int) mCurrent, false);
        remoteView.setTextViewText(R.id.title, downloadInfo.getFileName() + " 下载失败");
        remoteView.setViewVisibility(R.id.progress, View.GONE);
        remoteView.setViewVisibility(R.id.content_txt, View.VISIBLE);
        remoteView.setTextViewText(R.id.content_txt, errorMsg);
        remoteView.setViewVisibility(R.id.retry_btn, View.VISIBLE);
        remoteView.setViewVisibility(R.id.del_img, View.VISIBLE);
        // Has to come after the new remoteView is assigned, because it sets the delete click on
        // the current view.
        setRemovePendingIntent((int) downloadInfo.getId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotification = new Notification.Builder(mContext, mNotificationChannel.getId()).setCustomContentView(remoteView).setSmallIcon(R.drawable.dlg_down).setChannelId("download")
                    .setAutoCancel(false)
                    .build();
        } else {
            mBuilder.setAutoCancel(false);
            mBuilder.setContent(remoteView);
            mNotification=  mBuilder.build();
        }
        mNotiManager.notify((int) downloadInfo.getId(), mNotification);
    }

    /**
     * 为移除按钮设置事件
     *
     * @param id
     */
    private void setRemovePendingIntent(int id) {
        try{
            // Tells DownloadService which task to delete through the "isDelDowningFile" and "id"
            // extras.
            Intent    cancleIntent   = new Intent(mContext, DownloadService.class);
            cancleIntent.putExtra("isDelDowningFile", true);
            cancleIntent.putExtra("id", id);
            // The task id is the request code, and FLAG_UPDATE_CURRENT refreshes the extras, so
            // each task's delete button targets its own id.
            PendingIntent cancelIntent = PendingIntent.getService(mContext, id,
                    cancleIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteView.setOnClickPendingIntent(R.id.del_img, cancelIntent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
//下载相关广播
    /**
     * 广播下载完成
     *
     * @param fileName
     */
    private void sendFinishBroadcase(String fileName) {
        // fileSize and downLoadFileSize are both fixed at 100, so a receiver that divides them
        // always gets 100%.
        downBroadIntent = new Intent(DOWNLOAD_FINISH_NOTIFCATION_RECEVIER);
        downBroadIntent.putExtra("apkName", fileName);
        downBroadIntent.putExtra("fileSize", (long) 100);
        downBroadIntent.putExtra("downLoadFileSize", (long) 100);
        mContext.sendBroadcast(downBroadIntent);
    }

    /**
     * 广播正在下载
     *
     * @param downloadInfo
     */
    private void sendLoadingBroadcase(DownloadInfo downloadInfo) {
        // Carries the real byte counts, for example fileSize 52428800 and downLoadFileSize
        // 10485760.
        downBroadIntent = new Intent(DOWNLOAD_NOTIFCATION_RECEVIER);
        downBroadIntent.putExtra("apkName", downloadInfo.getFileName());
        downBroadIntent.putExtra("fileSize", downloadInfo.getFileLength());
        downBroadIntent.putExtra("downLoadFileSize", downloadInfo.getProgress());
        mContext.sendBroadcast(downBroadIntent);
    }

    /**
     * 广播下载出错
     *
     * @param fileName
     */
    private void sendErrorDownBroadcase(String fileName) {
        // The error broadcast puts the file name under "name", not "apkName" as the finish and
        // loading broadcasts do.
        errorbroadIntent = new Intent(DOWNLOAD_ERROR_NOTIFCATION_RECEVIER);
        errorbroadIntent.putExtra("name", fileName);
        mContext.sendBroadcast(errorbroadIntent);
    }

    /**
     * 广播下载开始
     */
    private void sendStartBroadcast() {
        // The start broadcast carries no extras.
        Intent intent = new Intent(DOWNLOAD_START_NOTIFCATION_RECEVIER);
        mContext.sendBroadcast(intent);
    }

    /**
     * 广播下载停止
     */
    private void sendStopBroadcase() {
        // The stop broadcast carries no extras, and its action string is the same as the delete
        // action.
        Intent intent = new Intent(DOWNLOAD_CANCEL_NOTIFCATION_RECEVIER);
        mContext.sendBroadcast(intent);
    }

    /**
     * 广播删除下载
     *
     * @param fileName
     */
    private void sendDelDownBroadcase(String fileName) {
        // The delete broadcast goes out with no extras; receivers cannot tell it apart from a
        // stop.
        stopBroadIntent = new Intent(DOWNLOAD_DELETE_NOTIFCATION_RECEVIER);
        mContext.sendBroadcast(stopBroadIntent);
    }


}
