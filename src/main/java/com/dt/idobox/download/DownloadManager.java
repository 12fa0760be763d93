/*
 * Manages app package downloads: it queues HTTP file transfers, keeps each transfer's DownloadInfo
 * record in a local database, drives a progress notification and sends broadcasts as each download
 * changes state. The constructor loads the saved records and reconciles them with files already on
 * disk. It then registers network and preference receivers and builds the notification
 * scaffolding. ManagerCallBack receives the transfer events, copies the handler state into the
 * record, persists it and posts a message to the Handler, which redraws the notification on the
 * Handler's thread. Wi-Fi loss stops active transfers, and Wi-Fi return resumes them unless the
 * user paused them.
 */
package com.dt.idobox.download;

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
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.core.net.ConnectivityManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.download.API_DownloadMgr;

import appkit.util.DeviceInfo;

import com.zenvivel.umlibrary.UMPostUtils;
import com.dt.idobox.R;
import com.dt.idobox.global.Constants;
import com.dt.idobox.global.IUtils;
import com.dt.idobox.noti.INotification;
import com.dt.idobox.utils.LogUtils;
import com.dt.idobox.utils.PackageUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.vallelia.dlmgr.manager.DownloadPreference;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vendor.NetworkUtils;

/**
 * APP下载管理
 */
public class DownloadManager {

    /**
     * Sizes the HTTP thread pool when multi-task downloading is enabled in DownloadPreference;
     * otherwise the pool is one thread. Changing it takes effect only when the pool is next
     * configured: at construction or on the next preference-change broadcast.
     */
    public int maxDownloadThread = 3;//同时下载任务数量

    public HttpUtils mHttpUtils;
    /**
     * Master list of download records that every lookup, stop, resume and remove method walks.
     * Loaded records arrive ordered by state, and addNewDownload inserts new records at index 0.
     */
    public List<DownloadInfo> downloadInfoList;//下载的App list
    /**
     * Records whose stored state integer equals 5, read once in the constructor;
     * getDownloadNoFinishCount reports its size.
     */
    public List<DownloadInfo> downloadNoFinishList;
    public DbUtils db;
    public Context mContext;

    /**
     * Soft reference to the foreground Activity, needed because dialogs require an Activity
     * context. While it holds null, the no-Wi-Fi dialog is skipped and guardWifiState shows a
     * toast instead.
     */
    public SoftReference<Activity> mUIContextRef = new SoftReference<Activity>(null);
    public NotificationCompat.Builder mBuilder;
    public Notification mNotification;
    public NotificationManager mNotiManager;
    public Intent downBroadIntent;
    public Intent stopBroadIntent;
    public Intent errorbroadIntent;

    public long mCount; //文件总长度
    public long mCurrent; //当前下载长度
    public boolean isFrame = false;

    public RemoteViews remoteView;

    public long refTime;// 刷新时间
    /**
     * Text shown in the error toast and in the failure notification's content line.
     */
    public String errorMsg = "";
    /**
     * Set true once the user confirms the mobile-data dialog. From then on resumeAllDownload and
     * guardWifiState no longer block non-Wi-Fi downloads.
     */
    public boolean isDownloadNoWifi = false;
    public static HttpHandler<File> mHttpHandler;

    public static HashMap<String,HttpHandler<File>> mHttpHandlers=new HashMap<String,HttpHandler<File>>();

    /**
     * Broadcast action strings sent through Context.sendBroadcast for state changes; listeners
     * elsewhere register for these exact strings.
     */
    public static final String DOWNLOAD_CANCEL_NOTIFCATION_RECEVIER="com.notifcation.action.cancel";
    public static final String DOWNLOAD_START_NOTIFCATION_RECEVIER="com.notifcation.action.start";
    public static final String DOWNLOAD_NOTIFCATION_RECEVIER="com.notifcation.action.download";
    public static final String DOWNLOAD_FINISH_NOTIFCATION_RECEVIER="com.notifcation.action.finish";
    public static final String DOWNLOAD_ERROR_NOTIFCATION_RECEVIER="com.notifcation.action.error";
    public static final String DOWNLOAD_STOP_NOTIFCATION_RECEVIER="com.notifcation.action.stop";
    /**
     * Has the same action string as DOWNLOAD_CANCEL_NOTIFCATION_RECEVIER, so a receiver for either
     * one receives both delete and stop broadcasts.
     */
    public static final String DOWNLOAD_DELETE_NOTIFCATION_RECEVIER="com.notifcation.action.cancel";


    /**
     * Values for Message.what that the Handler switches on; ManagerCallBack posts them with the
     * DownloadInfo as msg.obj.
     */
    public static final int DOWNLOAD_LOADING = 1; //下载状态
    public static final int DOWNLOAD_FINISH = 2; //下载完成
    public static final int DOWNLOAD_ERROR = 3; //下载失败
    public static final int DOWNLOAD_CANCEL = 4; //下载取消

    /**
     * resumeAllDownload still resumes a FAILURE record while getRetryTimes() is at most this
     * value. With 5, a record at 5 retries resumes and one at 6 is skipped.
     */
    public static final int MAX_AUTO_RETRY_TIMES = 5;//最多自动重新下载次数

    public static String TAG = DownloadManager.class.getSimpleName();

    /**
     * Channel with id "download", created in initNotiView on Android O and later. The Handler's O+
     * branches read its id, so initNotiView must run before any message is handled.
     */
    public static NotificationChannel mNotificationChannel = null;

    /**
     * Origin of a download request. The int value goes into the install call and is mapped to a
     * "from" label in the analytics events.
     */
    public enum DLFromOrigin{
        /** 下载来源 **/
        FRAME(0), NOTI_TAB1(1),  NOTI_TAB2(2), APP_TAB1(3), APP_TAB2(4), BANNER(5), WEBVIEW(6), FOLDER(7),EXIT_GLITTER(8), DLMGR_RE(9);
        public int value = 0;
        private DLFromOrigin(int value) {
            this.value=value;
        }
        public int value()
        {
            return value;
        }
        /**
         * Maps a stored int back to an origin; any number outside 0–9 falls back to APP_TAB1. Sits
         * beside the enum's built-in valueOf(String).
         */
        public static DLFromOrigin valueOf(int value) {
            switch (value)
            {
                case 0:
                    return FRAME;
                case 1:
                    return NOTI_TAB1;
                case 2:
                    return NOTI_TAB2;
                case 3:
                    return APP_TAB1;
                case 4:
                    return APP_TAB2;
                case 5:
                    return BANNER;
                case 6:
                    return WEBVIEW;
                case 7:
                    return FOLDER;
                case 8:
                    return EXIT_GLITTER;
                case 9:
                    return DLMGR_RE;
                default:
                    return APP_TAB1;
            }
        }
    }

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
     * manager. Notification updates posted from transfer callbacks therefore run on that thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        // Overrides dispatchMessage rather than handleMessage, so every message, including posted
        // Runnables, goes through this switch and never reaches a Runnable callback.
        @Override
        public void dispatchMessage(Message msg){

            // Every sender in this class puts the DownloadInfo in obj. The cast is unchecked, so
            // any other sender must do the same.
            DownloadInfo downloadInfo = (DownloadInfo) msg.obj;
            // Guards against a null builder, because the pre-O branches below mutate mBuilder and
            // build from it.
            if(mBuilder == null){
                mBuilder = new NotificationCompat.Builder(mContext, "download");
            }

            switch (msg.what) {
                case DOWNLOAD_FINISH:
                    // When the flag is on and the URL carries charge_info, a completion report is
                    // POSTed to the URL part with the charge_info value. No callback is given, so
                    // its result is ignored.
                    if(Constants.IS_BD_ADVERT_APPINFO){
                        String[] ads = getBDParams(downloadInfo.getDownloadUrl());
                        if(ads != null){
                            RequestParams params = new RequestParams();
                            String value1 = ads[1];
                            params.addBodyParameter("charge_info", value1);
                            LogUtils.d("下载完成路径是"+ads[0]+"参数是"+ads[1]);
                            mHttpUtils.send(HttpRequest.HttpMethod.POST, ads[0], params, null);
                        }
                    }
                    // A fresh RemoteViews per update replaces the shared field, so later calls
                    // that touch remoteView act on this finished layout.
                    remoteView =
                            new RemoteViews(
                                    mContext
                                            .getPackageName(),
                                    R.layout.ido_custom_download_notification);//自定义下载


                    remoteView.setTextViewText(R.id.title,downloadInfo.getFileName());
                    remoteView.setTextViewText(R.id.content_txt,mContext.getString(R.string.ido_ok_for_install));


                    remoteView.setProgressBar(R.id.progress, 100,100, false);
                    remoteView.setViewVisibility(R.id.progress,View.GONE);
                    remoteView.setViewVisibility(R.id.content_txt,View.VISIBLE);
                    remoteView.setViewVisibility(R.id.del_img,View.INVISIBLE);
                    remoteView.setViewVisibility(R.id.retry_btn,View.GONE);

                    mBuilder.setContent(remoteView);
                    PendingIntent pIntent;

                    // The first tap target installs the saved package through PackageUtils. The
                    // request code is the record id, so each download keeps its own PendingIntent.
                    Intent intent = PackageUtils.getInstallAppIntent(mContext, downloadInfo.getFileSavePath());

                    pIntent = PendingIntent.getActivity(mContext, (int) downloadInfo.getId(), intent, PendingIntent.FLAG_IMMUTABLE);
                    // On O and later the notification is built with a platform
                    // Notification.Builder bound to the "download" channel; below O it is built
                    // with the compat builder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        /** 8.0 */
                        Notification.Builder builder = new Notification.Builder(mContext, mNotificationChannel.getId()).setAutoCancel(false)
                                .setCustomContentView(remoteView)
                                .setChannelId("download")
                                .setSmallIcon(R.drawable.down)
                                .setContentIntent(pIntent);
                        mNotification = builder.build();
                    } else {
                        mBuilder.setAutoCancel(false);
                        mBuilder.setContent(remoteView);
                        mBuilder.setContentIntent(pIntent);
                        mNotification = mBuilder.build();
                    }
                    // Assigning flags replaces any flags the builder set, leaving only
                    // FLAG_AUTO_CANCEL so the notification clears when tapped.
                    mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                    // The notification id is the record's database id cast to int, so loading,
                    // finish, error and remove all address the same notification entry.
                    mNotiManager.notify((int) downloadInfo.getId(), mNotification);

                    Toast.makeText(mContext,mContext.getString(R.string.ido_ok_for_install), Toast.LENGTH_LONG).show();

                    /**下发广播*/
                    sendFinishBroadcase(downloadInfo.getFileName());


                    Intent intent2 = new Intent();
                    intent2.setAction(android.content.Intent.ACTION_VIEW);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(downloadInfo.getFileSavePath()));
                        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.parse(new StringBuilder("file://").append(downloadInfo.getFileSavePath()).toString());
                    }

                    intent2.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // FLAG_UPDATE_CURRENT with the record id as request code replaces the extras
                    // of any earlier PendingIntent for this download rather than reusing stale
                    // ones.
                    PendingIntent installIntent = PendingIntent.getActivity(mContext,(int) downloadInfo.getId(), intent2,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    mBuilder.setContentIntent(installIntent);
                    mBuilder.setAutoCancel(true);

                    // Posting under the same id again replaces the notification shown a few lines
                    // above with one built from mBuilder, whose content intent is the manual
                    // install intent.
                    mNotiManager.notify((int) downloadInfo.getId(), mBuilder.build());


                    INotification.showINotification(mContext);
                    break;
                case DOWNLOAD_LOADING:
                    // Runs on every progress callback. A new layout is inflated each time, and the
                    // bar's max and progress are the file length and bytes received cast to int,
                    // so values above Integer.MAX_VALUE wrap.
                    remoteView = new RemoteViews(mContext
                            .getPackageName(),
                            R.layout.ido_custom_download_notification);
                    /** setProgressBar(int viewId,int max,int progress,boolean indeterminate)
                     *  viewId：进度条所在的控件
                     *  max：进度条最大值
                     *   progress：进度条当前进度
                     *   indeterminate：是否使用不确定的进度条
                     **/
                    remoteView.setProgressBar(R.id.progress, (int) downloadInfo.getFileLength(), (int) downloadInfo.getProgress(), false);
                    remoteView.setViewVisibility(R.id.retry_btn,View.GONE);
                    remoteView.setTextViewText(R.id.title, downloadInfo.getFileName()+" "+mContext.getString(R.string.ido_downloading));
                    // Must run after remoteView is reassigned above, since it attaches the delete
                    // button's intent to whichever RemoteViews the field currently holds.
                    setRemovePendingIntent((int) downloadInfo.getId());
                    // Tapping the loading notification opens the activity returned by
                    // API_DownloadMgr; that intent is null when no API_DownloadMgr instance
                    // exists.
                    PendingIntent loadingIntent = PendingIntent.getActivity(mContext, 0, getDLMRActivityIntent(), PendingIntent.FLAG_IMMUTABLE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        /** 8.0 */
                        Notification.Builder builder = new Notification.Builder(mContext, mNotificationChannel.getId()).setAutoCancel(false)
                                .setCustomContentView(remoteView)
                                .setChannelId("download")
                                .setSmallIcon(R.drawable.down)
                                .setContentIntent(loadingIntent);
                        mNotification = builder.build();
                    } else {
                        mBuilder.setAutoCancel(false);
                        mBuilder.setContent(remoteView);
                        mBuilder.setContentIntent(loadingIntent);
                        mNotification = mBuilder.build();
                    }
                    mNotiManager.notify((int) downloadInfo.getId(), mNotification);
                    break;


                // Failure path posted by onSuccess when the file fails validation: it broadcasts
                // the file name, shows errorMsg as a toast and replaces the notification with the
                // retry layout.
                case DOWNLOAD_ERROR:
                    /**下发广播*/
                    sendErrorDownBroadcase(downloadInfo.getFileName());
                    Toast.makeText(mContext,errorMsg, Toast.LENGTH_LONG).show();
                    showErrorNotifcation(downloadInfo);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Acts only when Wi-Fi is down, the user has not approved mobile data and at least one record
     * is WAITING, STARTED or LOADING. It then stops every download. With no bound Activity it
     * explains this in a toast. With one, it calls resumeAllDownload, which on mobile data shows
     * the confirmation dialog. Returns true only when it stopped downloads.
     */
    private boolean guardWifiState() {
        if(!NetworkUtils.isWifiConnected(mContext.getApplicationContext()) && !isDownloadNoWifi){
            if(isDownloading()){
                try {
                    stopAllDownload();
                    if(mUIContextRef.get() == null){
                        Toast.makeText(mContext, "当前无Wifi,已停止所有下载.", Toast.LENGTH_LONG).show();
                    }else{
                        resumeAllDownload();
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the download-manager screen intent, or null when API_DownloadMgr has no instance.
     */
    private Intent getDLMRActivityIntent() {
        if(API_DownloadMgr.getInstance() != null)
            return API_DownloadMgr.getInstance().getDlIntent(mContext);
        else
            return null;
    }

    /**
     * Construction order matters. The state converter is registered before the database is read,
     * records are loaded and reconciled with disk, receivers are registered, installed apps are
     * purged, and initNotiView creates the notification manager and channel that the Handler
     * needs.
     */
    public DownloadManager(Context context) {
        // Registers the converter under the State class name so DbUtils stores HttpHandler.State
        // as an integer column; without it, state columns would not round-trip.
        ColumnConverterFactory.converters.put(HttpHandler.State.class.getName(), new HttpHandlerStateConverter());
        mContext = context;
        db = DbUtils.create(mContext);
        mHttpUtils = new HttpUtils();
        // The pool is 3 threads, or 1 when multi-task downloading is off in preferences.
        mHttpUtils.configRequestThreadPoolSize(DownloadPreference.getInstance(context).isMultiDownloadTask() ? maxDownloadThread : 1);
        try {
            Selector selector = new Selector(DownloadInfo.class);
            // Ordering by the state column groups records by their stored state integer.
            selector.orderBy("state");
            downloadInfoList = db.findAll(selector);
            if (downloadInfoList == null) {
                downloadInfoList = new ArrayList<DownloadInfo>();
            }
            selector = new Selector(DownloadInfo.class);
            // Selects rows whose stored state integer is 5, using the same integer mapping as the
            // converter.
            selector.where("state", "=", 5);
            downloadNoFinishList = db.findAll(selector);
            if (downloadNoFinishList == null) {
                downloadNoFinishList = new ArrayList<DownloadInfo>();
            }
            // Reconciles records with disk. A record not marked SUCCESS whose file exists with
            // exactly the stored length counts as complete. If the package validates, it is marked
            // SUCCESS, announced and installed; if not, the file is deleted and the record marked
            // FAILURE. Example: stored length 1000 with a 1000-byte valid file becomes SUCCESS; a
            // 999-byte file is left untouched.
            for (DownloadInfo downloadInfo : downloadInfoList) {
                File file = new File(downloadInfo.getFileSavePath());
                if (downloadInfo.getState() != HttpHandler.State.SUCCESS && file.exists() && file.length() == downloadInfo.getFileLength()) {
                    boolean checkApkValidity = PackageUtils.checkApkValidity(mContext, file.getAbsolutePath());
                    if (checkApkValidity) {
                        downloadInfo.setState(HttpHandler.State.SUCCESS);
                        sendFinishBroadcase(downloadInfo.getFileName());
                        PackageUtils.installAppAndRunAfterInstall(mContext, file.getAbsolutePath());
                    } else {
                        // Deleting the invalid file makes the next resume start from zero rather
                        // than append to bad bytes.
                        file.delete();
                        downloadInfo.setState(HttpHandler.State.FAILURE);
                    }
                    db.saveOrUpdate(downloadInfo);
                }

            }
        } catch (DbException e) {
            LogUtils.e(e);
        }

        // The receivers are registered once per manager and are never unregistered in this class.
        registerPreferenceBC();
        registerNetChangeBC();
        checkAndRemoveInstalledRecord();
        initNotiView();
    }

    /**
     * Binds only when the current reference is empty or has been cleared by the collector, so the
     * first Activity wins until it is released.
     */
    public void bindUIContext(Activity pActivity) {
        if (mUIContextRef.get() == null) {
            mUIContextRef = new SoftReference<Activity>(pActivity);
        }
    }


    /**
     * Reports a creation event with the package and a "from" label. WEBVIEW, DLMGR_RE and a null
     * origin add no "from" key.
     */
    public void downCreateStatistic(DownloadInfo downloadInfo){
        HashMap<String,String> kvs = new HashMap<>();
        kvs.put("pkg", downloadInfo.pkg);
        if(downloadInfo.getDlFromOrigin() == DLFromOrigin.BANNER){
            kvs.put("from", "banner");
        }else if(downloadInfo.getDlFromOrigin() == DLFromOrigin.FRAME){
            kvs.put("from", "frame");
        }else if(downloadInfo.getDlFromOrigin() == DLFromOrigin.NOTI_TAB2){
            kvs.put("from", "noti_tab2");
        }else if(downloadInfo.getDlFromOrigin() == DLFromOrigin.APP_TAB2){
            kvs.put("from", "app_tab2");
        }else if(downloadInfo.getDlFromOrigin() == DLFromOrigin.NOTI_TAB1){
            kvs.put("from", "noti_tab1");
        }else if(downloadInfo.getDlFromOrigin() == DLFromOrigin.APP_TAB1){
            kvs.put("from", "app_tab1");
        }else if(downloadInfo.getDlFromOrigin() == DLFromOrigin.FOLDER){
            kvs.put("from", "folder");
        }else if(downloadInfo.getDlFromOrigin() == DLFromOrigin.EXIT_GLITTER){
            kvs.put("from", "glitter");
        }
        // Fires the analytics event with whatever keys were set above; downStartStatistic and
        // downFinishStatistic differ only in the event name.
        UMPostUtils.INSTANCE.onEventMap(mContext, "box_download_create", kvs);
    }

    public void downStartStatistic(DownloadInfo downloadInfo){
        HashMap<String,String> kvs = new HashMap<>();
        kvs.put("pkg", downloadInfo.pkg);
        if(downloadInfo.getDlFromOrigin() == DLFromOrigin.BANNER){
            kvs.put("from", "banner");
        }else if(downloadInfo.getDlFromOrigin() == DLFromOrigin.FRAME){
            kvs.put("from", "frame");
        }else if(downloadInfo.getDlFromOrigin() == DLFromOrigin.NOTI_TAB2){
            kvs.put("from", "noti_tab2");
        }else if(downloadInfo.getDlFromOrigin() == DLFromOrigin.APP_TAB2){
            kvs.put("from", "app_tab2");
        }else if(downloadInfo.getDlFromOrigin() == DLFromOrigin.NOTI_TAB1){
            kvs.put("from", "noti_tab1");
        }else if(downloadInfo.getDlFromOrigin() == DLFromOrigin.APP_TAB1){
            kvs.put("from", "app_tab1");
        }else if(downloadInfo.getDlFromOrigin() == DLFromOrigin.FOLDER){
            kvs.put("from", "folder");
        }else if(downloadInfo.getDlFromOrigin() == DLFromOrigin.EXIT_GLITTER){
            kvs.put("from", "glitter");
        }
        UMPostUtils.INSTANCE.onEventMap(mContext, "box_download_start", kvs);
    }

    public void downFinishStatistic(DownloadInfo downloadInfo){
        HashMap<String,String> kvs = new HashMap<>();
        kvs.put("pkg", downloadInfo.pkg);
        if(downloadInfo.getDlFromOrigin() == DLFromOrigin.BANNER){
            kvs.put("from", "banner");
        }else if(downloadInfo.getDlFromOrigin() == DLFromOrigin.FRAME){
            kvs.put("from", "frame");
        }else if(downloadInfo.getDlFromOrigin() == DLFromOrigin.NOTI_TAB2){
            kvs.put("from", "noti_tab2");
        }else if(downloadInfo.getDlFromOrigin() == DLFromOrigin.APP_TAB2){
            kvs.put("from", "app_tab2");
        }else if(downloadInfo.getDlFromOrigin() == DLFromOrigin.NOTI_TAB1){
            kvs.put("from", "noti_tab1");
        }else if(downloadInfo.getDlFromOrigin() == DLFromOrigin.APP_TAB1){
            kvs.put("from", "app_tab1");
        }else if(downloadInfo.getDlFromOrigin() == DLFromOrigin.FOLDER){
            kvs.put("from", "folder");
        }else if(downloadInfo.getDlFromOrigin() == DLFromOrigin.EXIT_GLITTER){
            kvs.put("from", "glitter");
        }
        UMPostUtils.INSTANCE.onEventMap(mContext, "box_download_finish", kvs);
    }

    public String[] getBDParams(String url){
        if(!TextUtils.isEmpty(url) && url.contains("charge_info")){
            //最后一个&之前 和 最后一个=之后
            String rawUrl = url.substring(0, url.lastIndexOf("&") );
            // Takes everything after the last '=', so the value itself must not contain '='.
            String chargeInfo= url.substring(url.lastIndexOf("=") + 1);
            return new String[]{rawUrl, chargeInfo};
        }else{
            return null;
        }
    }

    /**
     * 设置下载进度布局
     */
    public void initNotiView(){
        // Prepares the shared layout, builder, notification manager and channel; this method is
        // the only place mNotiManager is assigned.
        remoteView =
                new RemoteViews (
                        mContext.getPackageName (),
                        R.layout.ido_custom_download_notification);//自定义下载

        mBuilder = new NotificationCompat.Builder(mContext, "download");

        // mCount and mCurrent are read here as the initial bar range and position; both default to
        // 0.
        remoteView.setProgressBar (
                R.id.progress,
                (int)mCount,
                (int)mCurrent,
                false);

        remoteView.setViewVisibility(R.id.del_img,View.VISIBLE);
        remoteView.setViewVisibility(R.id.retry_btn,View.GONE);
        remoteView.setViewVisibility(R.id.progress,View.VISIBLE);
        remoteView.setViewVisibility(R.id.content_txt,View.GONE);

        remoteView.setTextViewText(R.id.title, mContext.getString(R.string.ido_downloading));
        PendingIntent pIntent;
        mBuilder.setAutoCancel (false);
        mBuilder.setContent(remoteView);

        mBuilder.setSmallIcon(R.drawable.down);
        mNotiManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        pIntent = PendingIntent.getActivity(mContext, 0, IUtils.getLaunchIntent(mContext), PendingIntent.FLAG_IMMUTABLE);
        // On O and later the "download" channel is created with high importance but no lights,
        // sound or vibration, so frequent progress updates stay silent.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            /** 8.0 */
            mNotificationChannel = new NotificationChannel("download", DeviceInfo.getAppName(mContext), NotificationManager.IMPORTANCE_HIGH);
            mNotificationChannel.enableLights(false);
            mNotificationChannel.setSound(null, null);
            mNotificationChannel.enableVibration(false);
            mNotiManager.createNotificationChannel(mNotificationChannel);
            mNotification = new Notification.Builder(mContext,mNotificationChannel.getId()).setAutoCancel(false)
                    .setSmallIcon(R.drawable.down)
                    .setCustomContentView(remoteView)
                    .setChannelId("download")
                    .setContentIntent(pIntent)
                    .setTicker("")
                    .build();
        }else{
            // Below O the builder is recreated with the constructor that takes no channel,
            // replacing the channel-id builder made above.
            mBuilder = new NotificationCompat.Builder(mContext).setAutoCancel(false)
                    .setContent(remoteView)
                    .setContentIntent(pIntent)
                    .setSmallIcon(R.drawable.down);
            mNotification = mBuilder.build();
        }
    }

    /**
     * 设置进度框取消事件
     * @param downloadId
     */
    private void setRemovePendingIntent(int downloadId){
        // Points the layout's delete button at DownloadService with isDelDowningFile=true and the
        // record id. Using the id as request code plus FLAG_UPDATE_CURRENT keeps one PendingIntent
        // per download, so buttons of different downloads do not overwrite each other.
        try {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.putExtra("isDelDowningFile", true);
            intent.putExtra("id", downloadId);
            PendingIntent pIntent = PendingIntent.getService(mContext, downloadId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteView.setOnClickPendingIntent(R.id.del_img, pIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //显示下载失败通知
    private void showErrorNotifcation(DownloadInfo downloadInfo) {
        // Recreates the builder if it is null, then redraws the notification as a failure: the
        // progress bar hidden, errorMsg shown, retry and delete visible, posted under the record
        // id so it replaces the loading notification.
        if(mBuilder == null){
            mBuilder = new NotificationCompat.Builder(mContext, "download");
        }
        remoteView =
                new RemoteViews (
                        mContext.getPackageName (),
                        R.layout.ido_custom_download_notification);//自定义下载

        /** setProgressBar(int viewId,int max,int progress,boolean indeterminate)
         *  viewId：进度条所在的控件
         *  max：进度条最大值
         *   progress：进度条当前进度
         *   indeterminate：是否使用不确定的进度条
         **/
        remoteView.setProgressBar (
                R.id.progress,
                (int)mCount,
                (int)mCurrent,
                false);
        // The failure suffix is appended to the file name as a fixed literal rather than a string
        // resource.
        remoteView.setTextViewText(R.id.title, downloadInfo.getFileName()+" 下载失败");
        remoteView.setViewVisibility(R.id.progress,View.GONE);
        remoteView.setViewVisibility(R.id.content_txt,View.VISIBLE);
        remoteView.setTextViewText(R.id.content_txt,errorMsg);
        remoteView.setViewVisibility(R.id.retry_btn,View.VISIBLE);
        remoteView.setViewVisibility(R.id.del_img,View.VISIBLE);
        setRemovePendingIntent((int) downloadInfo.getId());
        mBuilder.setAutoCancel (false);
        mBuilder.setContent(remoteView);
        int currentapiVersion = Build.VERSION.SDK_INT;
        mNotification = mBuilder.build();
        mNotiManager.notify((int) downloadInfo.getId(), mNotification);

    }

    /**
     * 发送开始下载的广播
     **/
    private void sendStartBroadcast() {
        // Sends a bare start action with no extras; resumeDownload calls it after launching a
        // transfer.
        Intent stopIntent = new Intent(DOWNLOAD_START_NOTIFCATION_RECEVIER);
        mContext.sendBroadcast(stopIntent);
    }

    /**
     * Progress broadcast with the file name, total length and bytes received, sent on every
     * onLoading callback. downBroadIntent is replaced each time.
     */
    private void sendLoadingBroadcase(DownloadInfo downloadInfo) {
        downBroadIntent = new Intent(DOWNLOAD_NOTIFCATION_RECEVIER);
        downBroadIntent.putExtra("apkName", downloadInfo.getFileName() );
        downBroadIntent.putExtra("fileSize", downloadInfo.getFileLength());
        downBroadIntent.putExtra("downLoadFileSize", downloadInfo.getProgress());
        mContext.sendBroadcast(downBroadIntent);
    }

    /**
     * 发送下载完成的广播
     **/
    private void sendFinishBroadcase(String fileName) {
        // Finish broadcast with the name, carrying 100 for both size extras so that receivers
        // reading a ratio see full progress.
        downBroadIntent = new Intent(DOWNLOAD_FINISH_NOTIFCATION_RECEVIER);
        downBroadIntent.putExtra("apkName", fileName );
        downBroadIntent.putExtra("fileSize", (long)100);
        downBroadIntent.putExtra("downLoadFileSize", (long)100);
        mContext.sendBroadcast(downBroadIntent);
    }

    /** 发送删除下载的广播 **/
    private void sendDelDownBroadcase(String fileName) {
        // Sends only the action; the file name parameter is not put into the intent.
        stopBroadIntent = new Intent(DOWNLOAD_DELETE_NOTIFCATION_RECEVIER);
        mContext.sendBroadcast(stopBroadIntent);
    }

    private  void sendErrorDownBroadcase(String fileName){

        // Error broadcast that carries the file name under the "name" extra, unlike the "apkName"
        // extra the progress and finish broadcasts use.
        errorbroadIntent = new Intent(DOWNLOAD_ERROR_NOTIFCATION_RECEVIER);
        errorbroadIntent.putExtra("name",fileName);
        mContext.sendBroadcast(errorbroadIntent);
    }



    /**
     * 发送停止下载的广播
     **/
    private void sendStopBroadcase() {
        // Sends the cancel action; stopDownload and the dialog's cancel button use it.
        Intent stopIntent = new Intent(DOWNLOAD_CANCEL_NOTIFCATION_RECEVIER);
        mContext.sendBroadcast(stopIntent);
    }


    /**
     * Listens on LocalBroadcastManager, so only in-process senders of this exact action string
     * reach it.
     */
    private void registerPreferenceBC() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DownloadPreference.ACTION_MULTI_DL_TASK_CONFIG_CHANGE");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context pContext, Intent pIntent) {
                // Resizes the shared HTTP pool to maxDownloadThread or 1 whenever the multi-task
                // preference changes.
                mHttpUtils.configRequestThreadPoolSize(DownloadPreference.getInstance(mContext).isMultiDownloadTask() ? maxDownloadThread : 1);
            }
        }, intentFilter);
    }

    /**
     * Global connectivity receiver. Wi-Fi connected and unmetered resumes all non-paused
     * downloads; Wi-Fi disconnected runs guardWifiState. Changes on other network types are
     * ignored.
     */
    private void registerNetChangeBC() {
        IntentFilter netChangeintentFilter = new IntentFilter();
        netChangeintentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context pContext, Intent pIntent) {
                ConnectivityManager connMgr = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = ConnectivityManagerCompat.getNetworkInfoFromBroadcast(connMgr, pIntent);
                // Both a Wi-Fi type and a connected state are required, and the unmetered check
                // below excludes metered Wi-Fi from resuming.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected()) {
                    if (!ConnectivityManagerCompat.isActiveNetworkMetered(connMgr)) {
                        if (Constants.DEBUG) {
                            Log.d(TAG, "wifi connected");
                            Toast.makeText(mContext, "Wifi connected!!!!", Toast.LENGTH_SHORT).show();
                        }
                        resumeAllDownloadSilent();
                    }
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                    // Debug builds show a toast on every Wi-Fi loss in addition to logging.
                    if (Constants.DEBUG) {
                        Log.d(TAG, "wifi disconnected");
                        Toast.makeText(mContext, "Wifi disconnected!!!!", Toast.LENGTH_SHORT).show();
                    }
                    // Return value ignored; the guard stops transfers only when something is
                    // active and mobile data has not been approved.
                    guardWifiState();
                }
            }
        }, netChangeintentFilter);
    }

    /**
     * Deletes from the database and list every record whose package is already installed, and
     * returns whether any was removed.
     */
    public boolean checkAndRemoveInstalledRecord() {
        boolean removed = false;
        for (int i = 0; i < downloadInfoList.size(); i++) {
            String pkg = downloadInfoList.get(i).getPkg();
            boolean isInstalled = PackageUtils.isAppInstalled(mContext, pkg);
            if (isInstalled) {
                DownloadInfo downloadInfo = downloadInfoList.get(i);
                try {
                    db.delete(downloadInfo);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // Decrementing after removal re-checks the same index, which now holds the next
                // element. Example: with [A,B] and A installed, i becomes 0 again and B is
                // checked.
                downloadInfoList.remove(i);
                i--;
                removed = true;
            }

        }
        return removed;
    }

    /**
     * True when any record is WAITING, STARTED or LOADING; CANCELLED, FAILURE and SUCCESS do not
     * count.
     */
    public boolean isDownloading() {
        for (DownloadInfo downloadInfo : downloadInfoList) {
            boolean isDialogShow = downloadInfo.getState() == HttpHandler.State.WAITING || downloadInfo.getState() == HttpHandler.State.STARTED || downloadInfo.getState() == HttpHandler.State.LOADING;
            if (isDialogShow) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks whether to continue on mobile data. It does nothing when no live Activity is bound or
     * that Activity is finishing, so the listener is then never called.
     */
    public void dialogDownloadNoWifi(final NoWifiDalogiLinstener listener) {
        // The local variable shadows the mContext field, so inside this method mContext means the
        // Activity.
        Activity mContext = mUIContextRef.get();
        if(mContext == null || mContext.isFinishing()){
        	return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("当前非Wifi环境，继续下载将产生流量消耗，确定继续下载？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag is set before the listener runs, so the listener's resumeAllDownload
                // call passes the Wi-Fi check instead of showing the dialog again.
                isDownloadNoWifi = true;
                listener.sure();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel clears the approval and sends the cancel broadcast, while transfers
                // already stopped by guardWifiState stay stopped.
                isDownloadNoWifi = false;
                sendStopBroadcase();
            }
        });

        builder.create().show();
    }


    /**
     * Callback for the confirm button of the mobile-data dialog.
     */
    public interface NoWifiDalogiLinstener {
        void sure();
    }

    /**
     * Picks an origin by priority: banner, then frame, then webview-only, then the two
     * notification flags. Example: isNotificaitonPage=true and isNotificationTab1=true gives
     * NOTI_TAB2; false and false gives APP_TAB1.
     */
    public static DLFromOrigin logicDlFromState(boolean isFrame, boolean isBanner, boolean isNotificaitonPage, boolean isNotificationTab1, boolean isOnLyWebView){
        if(isBanner){
            return DLFromOrigin.BANNER;
        }else if(isFrame){
            return DLFromOrigin.FRAME;
        }else if(isOnLyWebView){
            return DLFromOrigin.WEBVIEW;
        }else if(isNotificaitonPage && isNotificationTab1){
            return DLFromOrigin.NOTI_TAB2;
        }else if(!isNotificaitonPage && isNotificationTab1){
            return DLFromOrigin.NOTI_TAB1;
        }else if(isNotificaitonPage && !isNotificationTab1){
            return DLFromOrigin.APP_TAB2;
        }else if(!isNotificaitonPage && !isNotificationTab1){
            return DLFromOrigin.APP_TAB1;
        }
        return DLFromOrigin.APP_TAB1;
    }


    public int getDownloadInfoListCount() {
        return downloadInfoList.size();
    }

    public int getDownloadNoFinishCount() {
        return downloadNoFinishList.size();
    }

    /**
     * Only emptiness is checked; an index outside the list still throws.
     */
    public DownloadInfo getDownloadInfo(int index) {
        if(downloadInfoList != null && downloadInfoList.size() > 0){
            return downloadInfoList.get(index);
        }
        return null;
    }

    /**
     * Searches from the end, so with duplicate file names it returns the last matching record.
     */
    public DownloadInfo getDownloadInfoByName(String appName){
        if(downloadInfoList != null && downloadInfoList.size() > 0){
            // appName must not be null, because equals is called on it.
            for(int i = downloadInfoList.size() - 1; i>=0; i--){
                if(appName.equals(downloadInfoList.get(i).getFileName())){
                    return downloadInfoList.get(i);
                }
            }
        }
        return null;

    }

    /**
     * downloadUrl must not be null; a record whose URL is null simply does not match.
     */
    public DownloadInfo getDownloadInfo(String downloadUrl) {
        if(downloadInfoList != null && downloadInfoList.size() > 0){
            for (DownloadInfo info : downloadInfoList) {
                if (downloadUrl.equals(info.getDownloadUrl())) return info;
            }
        }
        return null;
    }

    /**
     * Compares from the record side, so the URL may be null here but every record's URL must be
     * non-null.
     */
    public DownloadInfo findDownloadInfoByUrl(String url) {
        for (DownloadInfo info : downloadInfoList) {
            if (info.getDownloadUrl().equals(url)) return info;
        }
        return null;
    }

    /**
     * Records with a null package are skipped, and the first match in list order is returned.
     */
    public DownloadInfo findDownloadInfoByPackageName(String pkg) {
        for (DownloadInfo info : downloadInfoList) {
            String destPkg = info.getPkg();
            if (destPkg != null && destPkg.equals(pkg)) return info;
        }
        return null;
    }

    /**
     * Matches by save path. Callers that pass a temporary path ending in ".tmp" find only records
     * that have not yet been renamed on success.
     */
    public DownloadInfo checkDownloadIng(String filePath) {
        if(downloadInfoList == null || TextUtils.isEmpty(filePath)){
            return null;
        }
        for (DownloadInfo info : downloadInfoList) {
            if (filePath.equals(info.getFileSavePath())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Prefers the live handler's state; records restored from the database have no handler, so
     * their saved state is returned instead.
     */
    public HttpHandler.State checkDownloadState(String filePath) {
        if(downloadInfoList == null || TextUtils.isEmpty(filePath)){
            return null;
        }
        for (DownloadInfo info : downloadInfoList) {
            if (filePath.equals(info.getFileSavePath())) {
                HttpHandler<File> taskHandler = info.getHandler();
                // 从数据库恢复的记录还没有下载任务，用保存的状态
                return taskHandler != null ? taskHandler.getState() : info.getState();
            }
        }
        return null;
    }

    /**
     * Copies every live handler's state into its record, then writes the whole list, so persisted
     * states match the running transfers.
     */
    public void backupDownloadInfoList() throws DbException {
        for (DownloadInfo info : downloadInfoList) {
            HttpHandler<File> taskHandler = info.getHandler();
            if (taskHandler != null) {
                info.setState(taskHandler.getState());
            }
        }
        db.saveOrUpdateAll(downloadInfoList);
    }

    /**
     * Convenience overload that stops an already-loading download when it is requested again.
     */
    public void addNewDownload(String url, String fileName,
                               String target, String pkg, String icon, boolean autoResume, DLFromOrigin dlFromOrigin, final RequestCallBack<File> callback) throws DbException {
        addNewDownload(url, fileName, target, pkg, icon, autoResume, dlFromOrigin, callback, true);
    }

    /**
     * Starts a new download unless a record already uses the same temporary path. With no network
     * it only shows a toast. An existing LOADING record is stopped when cancelIfDlIng is set; a
     * CANCELLED or FAILURE record is resumed; any other state is left alone. Exceptions inside are
     * caught and printed.
     */
    public void addNewDownload(String url, String fileName,
                               final String target, String pkg, String icon, final boolean autoResume, DLFromOrigin dlFromOrigin, final RequestCallBack<File> callback, boolean cancelIfDlIng) throws DbException {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.ido_netwrok_error, Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // Data is written to target plus ".tmp"; onSuccess strips that suffix once the package
            // validates. Example: "/x/app.apk" downloads to "/x/app.apk.tmp".
            String temp = target + ".tmp";
            DownloadInfo downLoadExist = checkDownloadIng(temp);
            if (downLoadExist != null) {
                // Every branch returns after the switch, so an existing record never gets a second
                // transfer from this method.
                switch (downLoadExist.getState()) {
                    case LOADING:
                        if(cancelIfDlIng){
                            stopDownload(downLoadExist);
                        }
                        break;
                    case CANCELLED:
                    case FAILURE:
                        resumeDownload(downLoadExist,callback);
                        break;
                    default:
                        break;
                }
                return;
            }
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setDownloadUrl(url);
            downloadInfo.setAutoResume(autoResume);
            downloadInfo.setFileName(fileName);
            downloadInfo.setFileSavePath(temp);
            downloadInfo.setPkg(pkg);
            downloadInfo.setDlFromOrigin(dlFromOrigin);
            downloadInfo.setIcon(icon);

            HttpHandler<File> handler;
            // With the charge flag on and a charge URL, the transfer is a POST to the URL part
            // with charge_info as a form field; otherwise it is a plain download of the full URL.
            if(Constants.IS_BD_ADVERT_APPINFO){
                String[] ads = getBDParams(url);
                if(ads != null){
                    RequestParams params = new RequestParams();
                    String value1 = ads[1];
                    params.addBodyParameter("charge_info", value1);
                    LogUtils.d("下载路径是"+ads[0]+"参数是"+ads[1]);
                    handler = mHttpUtils.download(HttpRequest.HttpMethod.POST, ads[0], temp, params, autoResume, false, new ManagerCallBack(downloadInfo, callback));
                }else{
                    handler = mHttpUtils.download(url, temp, autoResume, false, new ManagerCallBack(downloadInfo, callback));
                }
            }else{
                handler = mHttpUtils.download(url, temp, autoResume, false, new ManagerCallBack(downloadInfo, callback));
            }
            // The handler and its initial state are attached before the record is saved, so the
            // persisted row already has a state for the converter.
            downloadInfo.setHandler(handler);
            downloadInfo.setState(handler.getState());
            // Inserting at index 0 places the newest download first in the list.
            downloadInfoList.add(0, downloadInfo);
            downCreateStatistic(downloadInfo);
            db.saveOrUpdate(downloadInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The index is not range-checked.
     */
    public void removeDownload(int index) throws DbException {
        DownloadInfo downloadInfo = downloadInfoList.get(index);
        removeDownload(downloadInfo);
    }

    /**
     * Casts each record id to int to compare, and removes only the first match; DbException is
     * swallowed by removeDownloadSilent.
     */
    public void removeDownloadByDbId(int id) {
        for (int i = 0; i < downloadInfoList.size(); i++) {
            if ((int)downloadInfoList.get(i).getId() == id) {
                removeDownloadSilent(downloadInfoList.get(i));
                break;
            }
        }
    }

    public void removeDownloadSilent(DownloadInfo info){
        try {
            removeDownload(info);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears a download down in full: cancels the live transfer, deletes the file at the current
     * save path, drops the record from the list and database, clears its notification and
     * broadcasts the delete action.
     */
    public void removeDownload(DownloadInfo downloadInfo) throws DbException {
        HttpHandler<File> handler = downloadInfo.getHandler();
        // Skips cancel when the handler is already cancelled, so repeated removes do not cancel
        // twice.
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        }
        new File(downloadInfo.getFileSavePath()).delete();
        downloadInfoList.remove(downloadInfo);
        db.delete(downloadInfo);
        // Uses the same int id as the notify calls, so the progress or finish notification
        // disappears.
        mNotiManager.cancel((int) downloadInfo.getId());
        sendDelDownBroadcase(downloadInfo.getFileName());
    }

    public void resumeDownloadSilent(DownloadInfo info, RequestCallBack<File> requestCallBack){
        try {
            resumeDownload(info, requestCallBack);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void resumeDownload(int index, RequestCallBack<File> requestCallBack) throws DbException {
        resumeDownload(downloadInfoList.get(index), requestCallBack);
    }

    /**
     * Restarts a transfer for a record that is not complete. SUCCESS is ignored. A new transfer
     * starts for WAITING, CANCELLED or FAILURE, or when no handler exists, as with records loaded
     * from the database. STARTED or LOADING with a live handler is left running.
     */
    public void resumeDownload(DownloadInfo downloadInfo, RequestCallBack<File> requestCallBack) throws DbException {
        if (downloadInfo.getState() == HttpHandler.State.SUCCESS) return;
        if (downloadInfo.getState() == HttpHandler.State.WAITING ||
                downloadInfo.getState() == HttpHandler.State.CANCELLED ||
                downloadInfo.getState() == HttpHandler.State.FAILURE ||
                downloadInfo.getHandler() == null) {
            // Cancels any previous handler first, so two transfers never write the same file at
            // once.
            if (downloadInfo.getHandler() != null) {
                downloadInfo.getHandler().cancel();
            }
            // The restart always uses the stored URL as a plain download, with the record's
            // autoResume flag deciding whether the existing file is continued.
            HttpHandler<File> handler =
                    mHttpUtils.download(downloadInfo.getDownloadUrl(),
                            downloadInfo.getFileSavePath(), downloadInfo.isAutoResume(),
                            new ManagerCallBack(downloadInfo, requestCallBack));
            downloadInfo.setHandler(handler);
            downloadInfo.setState(handler.getState());
            db.saveOrUpdate(downloadInfo);
            // Sends the start broadcast only when a transfer was actually launched.
            sendStartBroadcast();
        }
    }

    public void resumeAllDownloadSilent() {
        try {
            resumeAllDownload();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes every eligible record. On mobile data without approval it only shows the dialog and
     * retries itself when the user confirms; if no Activity is bound, nothing happens.
     */
    public void resumeAllDownload() throws DbException {
        // 非Wifi且未确认过时先弹窗询问
        if (!NetworkUtils.isWifiConnected(mContext) && !isDownloadNoWifi) {
            dialogDownloadNoWifi(new NoWifiDalogiLinstener() {
                @Override
                public void sure() {
                    try {
                        resumeAllDownload();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        }
        // Skip rules: a record paused by the user is never resumed, and a FAILURE record is also
        // skipped once its retries exceed MAX_AUTO_RETRY_TIMES. Example: FAILURE with 6 retries is
        // skipped; FAILURE with 3 retries and not paused is resumed.
        for (int i = 0, size = downloadInfoList.size(); i < size; i++) {
            DownloadInfo info = downloadInfoList.get(i);
            if (info.getState() == HttpHandler.State.FAILURE){
                if(info.getRetryTimes() <= MAX_AUTO_RETRY_TIMES){
                    if(info.isPausedByUser()){
                        continue;
                    }
                }else{
                    continue;
                }
            }else{
                if(info.isPausedByUser()){
                    continue;
                }
            }
            resumeDownload(info, null);
        }
        // Saves every record afterwards, including ones that were skipped.
        db.saveOrUpdateAll(downloadInfoList);
    }

    public void saveDownloadInfoChangedByManual(DownloadInfo downloadInfo){
        try {
            db.saveOrUpdate(downloadInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void stopAllDownloadSilent(){
        try {
            stopAllDownload();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void stopDownloadSilent(DownloadInfo downloadInfo){
        try {
            stopDownload(downloadInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void stopDownload(int index) throws DbException {
        DownloadInfo downloadInfo = downloadInfoList.get(index);
        stopDownload(downloadInfo);
    }

    /**
     * Always marks the record CANCELLED, persists it and sends the cancel broadcast, whether or
     * not a live transfer existed.
     */
    public void stopDownload(DownloadInfo downloadInfo) throws DbException {
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
            downloadInfo.setState(HttpHandler.State.CANCELLED);
        } else {
            downloadInfo.setState(HttpHandler.State.CANCELLED);
        }
        db.saveOrUpdate(downloadInfo);
        sendStopBroadcase();
    }

    /**
     * Stops every transfer without a broadcast. Records with a live handler are cancelled and keep
     * their state until onCancelled copies the handler's state; the others are set to CANCELLED
     * directly. The whole list is then saved.
     */
    public void stopAllDownload() throws DbException {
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

    public int getMaxDownloadThread() {
        return maxDownloadThread;
    }

    /**
     * Updates the stored count only; the HTTP pool keeps its size until the next preference-change
     * broadcast reconfigures it.
     */
    public void setMaxDownloadThread(int maxdlTask) {
        this.maxDownloadThread = maxdlTask;
    }

    /**
     * Wraps the caller's callback. Each event copies the handler state into the record, persists
     * it, forwards the event to the wrapped callback when one exists and, for progress and
     * completion, posts a message to the Handler.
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


        @Override
        public Object getUserTag() {
            if (baseCallBack == null) return null;
            return baseCallBack.getUserTag();
        }

        @Override
        public void setUserTag(Object userTag) {
            if (baseCallBack == null) return;
            baseCallBack.setUserTag(userTag);
        }

        /**
         * Private, so only this manager creates the wrapper; baseCallBack may be null, and every
         * forwarding call checks for that.
         */
        private ManagerCallBack(DownloadInfo downloadInfo, RequestCallBack<File> baseCallBack) {
            this.baseCallBack = baseCallBack;
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void onStart() {
            LogUtils.d(downloadInfo.getPkg()+" onStart");
            // The handler is attached after mHttpUtils.download returns, so an early callback may
            // find it null and keep the previous state.
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
            try {
                db.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (baseCallBack != null)
                baseCallBack.onStart();
            /**统计下载开始*/
            downStartStatistic(downloadInfo);
        }

        @Override
        public void onCancelled() {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
            try {
                db.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (baseCallBack != null) {
                baseCallBack.onCancelled();
            }
        }

        /**
         * Records total and received bytes, broadcasts progress, persists, forwards and posts
         * DOWNLOAD_LOADING. This runs on every progress tick, so each tick costs a database write
         * and a notification rebuild.
         */
        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
            downloadInfo.setFileLength(total);
            downloadInfo.setProgress(current);
            sendLoadingBroadcase(downloadInfo);

            try {
                db.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }

            if (baseCallBack != null)
                baseCallBack.onLoading(total, current, isUploading);

            //通知刷新UI
            Message msg = new Message();
            msg.what = DOWNLOAD_LOADING;
            msg.obj = downloadInfo;
            // Posting a Message moves the notification update onto the Handler's thread rather
            // than the callback's thread.
            DownloadManager.this.handler.sendMessage(msg);
        }

        /**
         * Validates the received file as a package. If it passes, the ".tmp" suffix is removed,
         * the record is marked SUCCESS, install is started and DOWNLOAD_FINISH is posted. If it
         * fails, the file is deleted, the record marked FAILURE and DOWNLOAD_ERROR posted;
         * onFailure is not forwarded in that case.
         */
        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            LogUtils.d("下载成功" + downloadInfo.getFileLength() + "progress=" + downloadInfo.getProgress());
            final File downloadFile = new File(downloadInfo.getFileSavePath());
            boolean checkApkValidity = false;
            // A missing file counts as invalid without calling the package check.
            checkApkValidity = downloadFile.exists() && PackageUtils.checkApkValidity(mContext, downloadFile.getAbsolutePath());

            if (checkApkValidity) {
                String filePath = downloadInfo.getFileSavePath();
                // The regex removes ".tmp" only at the end of the path. Example: "/x/app.apk.tmp"
                // becomes "/x/app.apk", while a path without the suffix is unchanged.
                String destPath = filePath.replaceAll("\\.tmp$", "");
                downloadFile.renameTo(new File(destPath));

                downloadInfo.setFileSavePath(destPath);


                /** 当下载文件的fileSize大于服务器的size时，异常事件上报   */
                if(downloadFile.length() > downloadInfo.getFileLength() ){
                    // Reports an analytics event when the file on disk is longer than the length
                    // the server reported.
                    UMPostUtils.INSTANCE.onEvent(mContext,"idobox_file_outover");
                }

                LogUtils.d(downloadInfo.getPkg()+" onSuccess");
                downloadInfo.setState(HttpHandler.State.SUCCESS);
                try {
                    db.saveOrUpdate(downloadInfo);
                } catch (DbException e) {
                    e.printStackTrace();
                }

                if (baseCallBack != null) {
                    baseCallBack.onSuccess(responseInfo);
                }

                /**统计安装事件*/
                Map<String,String> kvs = new HashMap<String, String>();
                kvs.put("pkg",downloadInfo.getPkg());
                UMPostUtils.INSTANCE.onEventMap(mContext, "box_download_install", kvs);
                // Passes the origin's int value to the install call, or -1 when the record has no
                // origin.
                PackageUtils.installAppAndRunAfterInstall(mContext, downloadInfo.getFileSavePath(), downloadInfo.getDlFromOrigin()==null?-1:downloadInfo.getDlFromOrigin().value());
                //通知刷新UI

                Message msg = new Message();
                msg.what = DOWNLOAD_FINISH;
                msg.obj = downloadInfo;
                DownloadManager.this.handler.sendMessage(msg);
                downFinishStatistic(downloadInfo);
            } else {
                // Deleting the bad file stops the constructor's length check and later resumes
                // from treating it as complete.
                downloadFile.delete();
                downloadInfo.setState(HttpHandler.State.FAILURE);
                try {
                    db.saveOrUpdate(downloadInfo);
                } catch (DbException e) {
                    LogUtils.e(e.getMessage(), e);
                }
                Message msg = new Message();
                msg.what = DOWNLOAD_ERROR;
                msg.obj = downloadInfo;
                DownloadManager.this.handler.sendMessage(msg);
            }
        }

        /**
         * Shows the library's message as a toast, copies the handler state, persists and forwards;
         * no Handler message is posted, so the notification is not redrawn here.
         */
        @Override
        public void onFailure(HttpException error, String msg) {
            LogUtils.d(downloadInfo.getPkg()+" onFailure");
            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();

            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }

            try {
                db.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }

            if (baseCallBack != null) {
                baseCallBack.onFailure(error, msg);
            }
        }
    }

    /**
     * Persists HttpHandler.State as an INTEGER column using State.value(), and reads it back with
     * State.valueOf(int). The constructor registers it so DbUtils uses it for every State field.
     */
    public class HttpHandlerStateConverter implements ColumnConverter<HttpHandler.State> {

        private HttpHandlerStateConverter() {
        }

        @Override
        public HttpHandler.State getFieldValue(Cursor cursor, int index) {
            // Reads the integer column at the given cursor index and maps it back to a State.
            return HttpHandler.State.valueOf(cursor.getInt(index));
        }


        @Override
        public HttpHandler.State getFieldValue(String fieldStringValue) {
            if (fieldStringValue == null) return null;
            return HttpHandler.State.valueOf(fieldStringValue);
        }

        @Override
        public Object fieldValue2ColumnValue(HttpHandler.State fieldValue) {
            // fieldValue must be non-null, since value() is called on it directly.
            return fieldValue.value();
        }

        @Override
        public ColumnDbType getColumnDbType() {
            return ColumnDbType.INTEGER;
        }
    }
}
