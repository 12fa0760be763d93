/*
 * Builds and posts an ongoing custom notification with a toolbox button and five app slots, each
 * showing a name, an icon, an install state and a click action taken from an app config.
 * showINotification is the entry point: it checks the show logic, loads the config (falling back
 * to cached data), creates a fresh RemoteViews in the shared static remoteView, then fills it
 * through setAppName, setAppIcon, setAppOnClickPendingIntent and setNoInstallApkAlertMsg before
 * building and posting the notification under one fixed id. Those helpers all write into that
 * static remoteView, so they depend on it being assigned first. closeNotifi turns the switch off,
 * removes the channel or notification, and then runs showINotification again, which cancels or
 * rebuilds according to its own checks.
 */
package com.dt.idobox.noti;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.dt.idobox.KNotifiElf;
import com.dt.idobox.R;
import com.dt.idobox.bean.NotificationAppConfigVO;
import com.dt.idobox.bean.ProConfigDiyBoxInfoVO;
import com.dt.idobox.body.IBoxManager;
import com.dt.idobox.body.IWebViewActivity;
import com.dt.idobox.download.DlNotifService;
import com.dt.idobox.global.Constants;
import com.dt.idobox.mgr.ChannelMgr;
import com.dt.idobox.utils.SerializableUtils;

import appkit.util.DeviceInfo;

import java.io.File;

/**
 * All state lives in static fields shared by every caller, and the work is done through static
 * methods; no AppWidgetProvider callback is overridden here.
 */
public class INotification extends AppWidgetProvider {


    public static final String TAG = "INotification";
    /**
     * closeNotifi fills this lazily, while showINotification reassigns it on every call.
     */
    public static NotificationManager mNotiManager;
    /**
     * The notification is always posted and cancelled under this one id, so each post replaces the
     * previous one.
     */
    public static int mNotiBoxId = 1;
    /**
     * Recreated on each successful build in showINotification; every set* helper and
     * startDlService write into whichever instance is current.
     */
    public static RemoteViews remoteView;
    /**
     * Decoded slot icons, index-aligned with the id arrays below.
     */
    public static Bitmap[] APP_ICON_BMPS = new Bitmap[5];
    /**
     * The id arrays from here on are parallel: index i in each refers to the same slot i of the
     * layout, 0 to 4, so each holds exactly five entries.
     */
    public static final int[] APP_LAYOUT_IDS = new int[]{R.id.app_1_layout, R.id.app_2_layout, R.id.app_3_layout, R.id.app_4_layout, R.id.app_5_layout};
    public static int[] APP_NAME_IDS = new int[]{R.id.app_1_name,R.id.app_2_name,R.id.app_3_name,R.id.app_4_name,R.id.app_5_name};
    /**
     * Paired by index with APP_CACHE_DRAWABLE_IDS; the bundled drawable at i is used only when the
     * config's package at slot i equals the name at i here.
     */
    public static String[] APP_CACHE_PKGNAMES = new String[]{"com.ibox.flashlight","com.ibox.calculators", "com.zenvivel.weather", "com.ss.android.article.news", "com.android.browser"};
    public static int[] APP_CACHE_DRAWABLE_IDS = new int[]{R.drawable.ido_flashlight, R.drawable.calculators, R.drawable.weather, R.drawable.toutiao, R.drawable.browser};
    public static int[] APP_ICON_IDS = new int[] {R.id.app_icon_1,R.id.app_icon_2,R.id.app_icon_3,R.id.app_icon_4,R.id.app_icon_5};
    public static int[] APP_NO_ICON_IDS = new int[] {R.id.no_app_icon_1,R.id.no_app_icon_2,R.id.no_app_icon_3,R.id.no_app_icon_4,R.id.no_app_icon_5};
    public static int[] APP_INSTALL_LAYOUT_IDS = new int[]{R.id.install_layout_1,R.id.install_layout_2,R.id.install_layout_3,R.id.install_layout_4,R.id.install_layout_5};
    public static int[] APP_NO_INSTALL_LAYOUT_IDS = new int[]{R.id.no_install_layout_1,R.id.no_install_layout_2,R.id.no_install_layout_3,R.id.no_install_layout_4,R.id.no_install_layout_5};
    public static int[] APP_IMG_IDS = new int[]{R.id.new_img_1,R.id.new_img_2,R.id.new_img_3,R.id.new_img_4,R.id.new_img_5};
    public static int[] NO_APP_DOWNLOAD_ALERT = new int[]{R.id.no_app_download_alert_1,R.id.no_app_download_alert_2,R.id.no_app_download_alert_3,R.id.no_app_download_alert_4, R.id.no_app_download_alert_5};
    /**
     * Only replaced when the saved box config is read, so a bitmap from an earlier call stays in
     * use if a later read returns null.
     */
    public static Bitmap mBoxIconBmp;
    /**
     * Kept after creation so closeNotifi and the hide branch can delete the channel by id; while
     * it is null they fall back to cancelAll.
     */
    public static NotificationChannel mNotificationChannel;
    public static final String CHANNEL_ID = "toolsNotification";

    public static void closeNotifi(Context context){
        INotifiMgr.setNotifiSwitch(false);
        if (mNotiManager == null) {
            mNotiManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // On O and later, deleting the channel also removes its posted notifications; older
        // versions cancel only the box id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mNotificationChannel != null) {
                mNotiManager.deleteNotificationChannel(mNotificationChannel.getId());
            } else {
                mNotiManager.cancelAll();
            }
        } else {
            mNotiManager.cancel(mNotiBoxId);
        }
        showINotification(context);
    }

    /**
     * Requires vo.data to hold at least five entries; an exception at slot i is caught and logged,
     * and the loop goes on with slot i+1. The toolbox icon is set first, so it is refreshed even
     * when every slot fails.
     */
    public static void setAppIcon(NotificationAppConfigVO vo, Context context){
        setToolBoxIcon(context);
        for (int i = 0; i < 5; i++) {
            try {
                // The icon file name is derived from the icon URL by INotifiMgr and read from
                // ICONDIR; a missing file decodes to null.
                APP_ICON_BMPS[i] = BitmapFactory.decodeFile(Constants.ICONDIR + INotifiMgr.getIconNameByUrl(vo.data.get(i).icon));
                // Example: slot 0 has no downloaded icon, no local config exists and its package
                // is "com.ibox.flashlight", so R.drawable.ido_flashlight is decoded instead; any
                // other package at slot 0 keeps the null bitmap.
                if (APP_ICON_BMPS[i] == null && INotifiMgr.isNoHaveLocalConfig() && vo.data.get(i).packageName.equals(APP_CACHE_PKGNAMES[i])) {
                    APP_ICON_BMPS[i] = BitmapFactory.decodeResource(context.getResources(), APP_CACHE_DRAWABLE_IDS[i]);
                }
                // The browser package counts as installed whatever isInstall says, and an
                // installed slot shows its icon even when the bitmap is null.
                if (vo.data.get(i).isInstall || vo.data.get(i).packageName.equals("com.android.browser")) {
                    remoteView.setImageViewBitmap(APP_ICON_IDS[i],APP_ICON_BMPS[i]);
                    remoteView.setViewVisibility(APP_INSTALL_LAYOUT_IDS[i],View.VISIBLE);
                    remoteView.setViewVisibility(APP_NO_INSTALL_LAYOUT_IDS[i],View.GONE);
                    if (vo.data.get(i).isNewUpdate) {
                        remoteView.setViewVisibility(APP_IMG_IDS[i],View.VISIBLE);
                    }else {
                        remoteView.setViewVisibility(APP_IMG_IDS[i],View.GONE);
                    }
                } else {
                    // When no bitmap exists for an uninstalled app, neither layout's visibility is
                    // changed, so the slot keeps what the layout XML or earlier calls set.
                    if (APP_ICON_BMPS[i] != null) {
                        remoteView.setImageViewBitmap(APP_NO_ICON_IDS[i],APP_ICON_BMPS[i]);
                        remoteView.setViewVisibility(APP_NO_INSTALL_LAYOUT_IDS[i],View.VISIBLE);
                        remoteView.setViewVisibility(APP_INSTALL_LAYOUT_IDS[i],View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has no try/catch, so fewer than five entries makes the exception reach showINotification's
     * catch, and nothing is posted.
     */
    public static void setAppName(NotificationAppConfigVO vo, Context context){
        for (int i = 0; i < 5; i++) {
            remoteView.setTextViewText(APP_NAME_IDS[i], vo.data.get(i).name);
        }
    }

    /**
     * A single try wraps the whole loop, so an exception at slot i (for example a null download)
     * leaves slots i to 4 without a click intent on this RemoteViews.
     */
    public static void setAppOnClickPendingIntent(NotificationAppConfigVO vo, Context context){
        try {
            for (int i = 0; i < 5; i++) {
                String name = vo.data.get(i).name;
                String url = vo.data.get(i).download.url;
                String icon = vo.data.get(i).icon;
                String packageName = vo.data.get(i).packageName;
                String versionCode = vo.data.get(i).versionCode;
                NotificationAppConfigVO.detail detail = vo.data.get(i).detail;
                NotificationAppConfigVO.marketPackage marketPackage = vo.data.get(i).marketPackage;
                boolean isInstall = vo.data.get(i).isInstall;
                boolean isNewUpdate = vo.data.get(i).isNewUpdate;
                // Installed apps with a pending update, and uninstalled apps without a browser
                // detail, are routed through startDlService; installed apps without an update are
                // opened through INotifiMgr.
                if (isInstall) {
                    if (isNewUpdate) {
                        startDlService(context, name, url, icon, packageName, versionCode, i, marketPackage);
                    } else {
                        Intent intent = INotifiMgr.getRunBrowserOrAppIntent(detail, packageName, context);
                        remoteView.setOnClickPendingIntent(APP_LAYOUT_IDS[i], INotifiMgr.clickPendingIntent(intent, context, i, icon, 0, packageName));
                    }
                } else {
                    if ((detail != null) && detail.open && (detail.url.indexOf("browser") == 0)) {
                        Intent intent = new Intent(context, IWebViewActivity.class);
                        intent.putExtra("url", detail.url);
                        intent.putExtra("isFromTools", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Request code i keeps the five slot PendingIntents apart;
                        // FLAG_UPDATE_CURRENT makes a repeat with the same code replace the old
                        // extras.
                        remoteView.setOnClickPendingIntent(APP_LAYOUT_IDS[i], PendingIntent.getActivity(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                    } else {
                        startDlService(context, name, url, icon, packageName, versionCode, i, marketPackage);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The alert badge shows only when the APK file exists at the spelled download path, the app is
     * not installed, download.auto is true and download.doneAlert is true; every other combination
     * hides it.
     */
    public static void setNoInstallApkAlertMsg(NotificationAppConfigVO vo, Context context){
        try {
            for (int i = 0; i < vo.data.size(); i++) {
                // Same path construction as startDlService, so this checks for the file the
                // download service was told to write.
                String downloadPath = INotifiMgr.spellDownloadPath(vo.data.get(i).download.url, vo.data.get(i).packageName, vo.data.get(i).versionCode);
                File file = new File(downloadPath);
                if (file.exists()) {
                    if (!vo.data.get(i).isInstall) {
                        if (vo.data.get(i).download.auto) {
                            if (vo.data.get(i).download.doneAlert) {
                                remoteView.setViewVisibility(NO_APP_DOWNLOAD_ALERT[i], View.VISIBLE);
                            } else {
                                remoteView.setViewVisibility(NO_APP_DOWNLOAD_ALERT[i], View.GONE);
                            }
                        } else {
                            remoteView.setViewVisibility(NO_APP_DOWNLOAD_ALERT[i], View.GONE);
                        }
                    } else {
                        remoteView.setViewVisibility(NO_APP_DOWNLOAD_ALERT[i], View.GONE);
                    }
                } else {
                    remoteView.setViewVisibility(NO_APP_DOWNLOAD_ALERT[i], View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the serialized box config from IBOXDIR; any read or decode failure is caught, leaving
     * the toolbox icon unchanged.
     */
    public static void setToolBoxIcon(Context context){
        try {
            ProConfigDiyBoxInfoVO mProConfigBoxInfo = (ProConfigDiyBoxInfoVO) SerializableUtils.readSerializableFile(Constants.IBOXDIR, "proconfigdiyboxinfo", ProConfigDiyBoxInfoVO.class);
            if (mProConfigBoxInfo != null) {
                mBoxIconBmp = BitmapFactory.decodeFile(Constants.ICONDIR + INotifiMgr.getIconNameByUrl(mProConfigBoxInfo.data.DIYBOX_INFO.icon));
            }
            // Without a decoded bitmap the bundled ido_btn_toolbox drawable is shown.
            if (mBoxIconBmp != null) {
                remoteView.setImageViewBitmap(R.id.toolbox_icon, mBoxIconBmp);
            }else {
                remoteView.setImageViewResource(R.id.toolbox_icon,R.drawable.ido_btn_toolbox);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the posted notification, or null when it is hidden or when any step throws.
     */
    public static Notification showINotification(Context context) {
        Notification notification = null;
        try {
            mNotiManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            boolean isShowLogic = INotifiMgr.isShowLogic(context);
            // When the show logic says no, the box notification is cancelled and nothing else is
            // touched.
            if (!isShowLogic) {
                mNotiManager.cancel(mNotiBoxId);
                return notification;
            }
            // The position is stored globally; only position 1 leads to drawing the notification.
            Constants.POSTION = INotifiMgr.getPositionByPkgName(context.getPackageName());
            NotificationAppConfigVO vo = INotifiMgr.getNotifiAppConfig();
            if (vo == null) {
                vo = INotifiMgr.getCacheData(context);
            }
            boolean isHaveAppIBoxConfig = INotifiMgr.isHaveAppIBoxConfig(context.getPackageName());
            // All four conditions are needed; otherwise the else branch removes the notification
            // or channel.
            if (isHaveAppIBoxConfig && Constants.POSTION == 1 && vo != null && vo.data != null) {
                // Install state is refreshed before the helpers read isInstall and isNewUpdate.
                INotifiMgr.updateNotifiAppInstalState(context, vo);
                remoteView = new RemoteViews(context.getPackageName(), R.layout.ido_customize_notification_layout);
                setAppName(vo, context);
                setAppIcon(vo, context);
                setAppOnClickPendingIntent(vo, context);
                setNoInstallApkAlertMsg(vo, context);
                Intent intent = IBoxManager.getBoxIntent(KNotifiElf.Companion.getJUMP_FROM_NOTIFCATION(), context);
                intent.putExtra("isFromTools", true);
                // Request code 6 lies outside the 0 to 4 codes that this class passes to
                // PendingIntent.getActivity for slots, so the toolbox intent is not merged with a
                // slot intent.
                PendingIntent boxpendingintent = PendingIntent.getActivity(context,
                        6, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                remoteView.setOnClickPendingIntent(
                        R.id.toolbox_layout, boxpendingintent);
                if (Constants.isBoxNewUpdateMsg) {
                    remoteView.setViewVisibility(R.id.toolbox_msg, View.VISIBLE);
                } else {
                    remoteView.setViewVisibility(R.id.toolbox_msg, View.GONE);
                }
                // From O on a channel is required; it is created with lights, sound and vibration
                // off, and re-creating an existing id only updates its name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mNotificationChannel = new NotificationChannel(
                            CHANNEL_ID, DeviceInfo.getNotificationChannelName(context)
                            , NotificationManager.IMPORTANCE_HIGH);
                    mNotificationChannel.enableLights(false);
                    mNotificationChannel.setSound(null, null);
                    mNotificationChannel.enableVibration(false);
                    mNotiManager.createNotificationChannel(mNotificationChannel);
                    notification = new Notification.Builder(context, mNotificationChannel.getId())
                            .setAutoCancel(false)
                            .setSmallIcon(R.drawable.ido_btn_toolbox)
                            .setContent(remoteView)
                            .setChannelId(CHANNEL_ID)
                            .setTicker("")
                            .build();
                } else {
                    // Before O no channel is needed, so the builder is created without a channel
                    // id.
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                    mBuilder.setAutoCancel(false);
                    mBuilder.setContent(remoteView);
                    mBuilder.setSmallIcon(R.drawable.ido_btn_toolbox);
                    notification = mBuilder.build();
                }
                String mDevice = DeviceInfo.getManufacturer(context);
                // Unless the manufacturer string equals the one literal checked, the builder's
                // flags are replaced wholesale rather than combined.
                if (!mDevice.equals("huawei")) {
                    // ongoing, no-clear and auto-cancel flags
                    notification.flags = 50;
                    if (Build.VERSION.SDK_INT >= 16) {
                        notification.priority = 128;
                    }
                }
                // Posting under the same id replaces any notification already shown.
                mNotiManager.notify(mNotiBoxId, notification);
                return notification;
            } else {
                // Same removal logic as closeNotifi, used when the config is absent or this app is
                // not at position 1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (mNotificationChannel != null) {
                        mNotiManager.deleteNotificationChannel(mNotificationChannel.getId());
                    } else {
                        mNotiManager.cancelAll();
                    }
                }else {
                    mNotiManager.cancel(mNotiBoxId);
                }
                return notification;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notification;
    }

    /**
     * Sets the click action of slot index by one of three routes: a store build opens the Play
     * page; an installed market app opens its market page (clickPendingIntent type 3); otherwise
     * the DlNotifService download intent is used (type 1).
     */
    public static void startDlService(Context context, String name, String url, String icon, String packageName, String versionCode, int index, NotificationAppConfigVO.marketPackage marketPackage){
        if (Constants.isGPVersion) {
            Intent intent = ChannelMgr.getJump2Googleplay(context,packageName);
            remoteView.setOnClickPendingIntent(
                    APP_LAYOUT_IDS[index], PendingIntent.getActivity(context,index,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }else {
            // An empty or null market package name skips the market lookup and goes straight to
            // the download service.
            if (marketPackage != null && !TextUtils.isEmpty(marketPackage.packageName)) {
                boolean ifInstall = false;
                String mMarketPackage = marketPackage.packageName;
                PackageInfo packageinfo = null;
                try {
                    // getPackageInfo throws NameNotFoundException when the market app is absent,
                    // which leaves packageinfo null and ifInstall false.
                    packageinfo = context.getPackageManager().getPackageInfo(mMarketPackage, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // market app is not installed
                }
                if (packageinfo != null) {
                    ifInstall = true;
                }
                if (ifInstall) {
                    Intent intent = ChannelMgr.getMarket(marketPackage.packageName, marketPackage.searchViewName, packageName, context);
                    remoteView.setOnClickPendingIntent(APP_LAYOUT_IDS[index], INotifiMgr.clickPendingIntent(intent, context, index, icon, 3, packageName));
                } else {
                    // These extras give the download service the URL, the target path, the display
                    // name, the icon, the package and the version code, and mark the request as
                    // coming from the notification.
                    Intent intent = new Intent(context, DlNotifService.class);
                    String downloadPath = INotifiMgr.spellDownloadPath(url, packageName, versionCode);
                    intent.putExtra("url", url);
                    intent.putExtra("path", downloadPath);
                    intent.putExtra("apkName", name);
                    intent.putExtra("icon", icon);
                    intent.putExtra("pkg", packageName);
                    intent.putExtra("versionCode", versionCode);
                    intent.putExtra("isFromNotifcation", true);
                    remoteView.setOnClickPendingIntent(APP_LAYOUT_IDS[index], INotifiMgr.clickPendingIntent(intent, context, index, icon, 1, packageName));
                }
            } else {
                // Same intent as the branch for a missing market app, used when no market package
                // is configured.
                Intent intent = new Intent(context, DlNotifService.class);
                String downloadPath = INotifiMgr.spellDownloadPath(url, packageName, versionCode);
                intent.putExtra("url", url);
                intent.putExtra("path", downloadPath);
                intent.putExtra("apkName", name);
                intent.putExtra("icon", icon);
                intent.putExtra("pkg", packageName);
                intent.putExtra("versionCode", versionCode);
                intent.putExtra("isFromNotifcation", true);
                remoteView.setOnClickPendingIntent(APP_LAYOUT_IDS[index], INotifiMgr.clickPendingIntent(intent, context, index, icon, 1, packageName));
            }
        }
    }

}
