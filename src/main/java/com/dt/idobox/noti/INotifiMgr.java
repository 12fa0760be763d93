package com.dt.idobox.noti;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dt.idobox.bean.APP;
import com.dt.idobox.bean.NotificationAppConfigVO;
import com.dt.idobox.global.Constants;
import com.dt.idobox.global.IUtils;
import com.dt.idobox.utils.PackageUtils;
import com.dt.idobox.utils.SerializableUtils;
import com.dt.idobox.weekday.IWDNotification;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * State and logic of the toolbox notification: its switch, which app of the device shows it, its
 * app config (fetched, and kept in Constants.IBOXDIR) and the intents of its slots.
 */
public class INotifiMgr {
    /** The action of the box's settings screen, which every app carrying the box declares. */
    public static final String ACTION_SETTING = "com.notification.setting";
    private static final String SWITCH_FILE = "NotifiSwitch";
    private static final String LOCAL_CONFIG_FILE = "NotificationAppConfig_Local";

    private static Context sContext;
    private static NotificationAppConfigVO sAppConfig;

    /** Works out this app's rank among the apps carrying the box (Constants.POSTION). */
    public static void mkSurePosition(Context context) {
        sContext = context.getApplicationContext();
        Constants.POSTION = getPositionByPkgName(context.getPackageName());
    }

    /**
     * 1 for the first of the apps carrying the box, by package name; an app that does not carry it
     * counts as first.
     */
    public static int getPositionByPkgName(String packageName) {
        List<String> carriers = new ArrayList<>();
        for (ResolveInfo info : sContext.getPackageManager().queryIntentActivities(new Intent(ACTION_SETTING), 0)) {
            carriers.add(info.activityInfo.packageName);
        }
        Collections.sort(carriers);
        return Math.max(carriers.indexOf(packageName), 0) + 1;
    }

    /** On unless the user turned the notification off. */
    public static boolean getNotifiSwitch() {
        Object on = SerializableUtils.readSerializableFile(Constants.IBOXDIR, SWITCH_FILE, Boolean.class);
        return on == null || (Boolean) on;
    }

    public static void setNotifiSwitch(boolean on) {
        SerializableUtils.inputSerializableFile(Constants.IBOXDIR, on, SWITCH_FILE);
    }

    public static void openNotifiSwitch(Context context, boolean needUpdataNotifi) {
        setNotifiSwitch(true);
        if (needUpdataNotifi) {
            updateNotifiBroadcast(context);
        }
    }

    /** Shows or hides the toolbox and weekday notifications as their settings now say. */
    public static void updateNotifiBroadcast(Context context) {
        INotification.showINotification(context);
        IWDNotification.showWeekDayNoti(context);
    }

    public static boolean isShowLogic(Context context) {
        return getNotifiSwitch();
    }

    /** The config this run fetched, or null. */
    public static NotificationAppConfigVO getNotifiAppConfig() {
        return sAppConfig;
    }

    /** The config kept from an earlier run, or null. */
    public static NotificationAppConfigVO getCacheData(Context context) {
        return (NotificationAppConfigVO) SerializableUtils.readSerializableFile(Constants.IBOXDIR,
                LOCAL_CONFIG_FILE, NotificationAppConfigVO.class);
    }

    /** True when the box has an app config, fetched or kept. */
    public static boolean isHaveAppIBoxConfig(String packageName) {
        return sAppConfig != null || !isNoHaveLocalConfig();
    }

    public static boolean isNoHaveLocalConfig() {
        return !new File(Constants.IBOXDIR, LOCAL_CONFIG_FILE).exists();
    }

    public static void updateNotifiAppInstalState(Context context, NotificationAppConfigVO vo) {
        for (APP app : vo.data) {
            app.isInstall = PackageUtils.isAppInstalled(context, app.packageName);
            app.isNewUpdate = app.isInstall && IUtils.isNewUpdate(context, app.packageName, app.versionCode);
        }
    }

    /**
     * Takes a fetched config as this run's, keeps it for later runs and posts the notification (on
     * the main thread, where the box intent can try the app wall's activity).
     */
    public static void AppConfigNetConverLocal(final Context context, NotificationAppConfigVO vo) {
        updateNotifiAppInstalState(context, vo);
        sAppConfig = vo;
        SerializableUtils.inputSerializableFile(Constants.IBOXDIR, vo, LOCAL_CONFIG_FILE);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                INotification.showINotification(context);
            }
        });
    }

    public static String getIconNameByUrl(String url) {
        return IUtils.getIconNameByUrl(url);
    }

    /** Where an app's APK is downloaded to. */
    public static String spellDownloadPath(String url, String packageName, String versionCode) {
        return Constants.DOWNDIR + IUtils.getMD5APKName(packageName, versionCode);
    }

    /** Starts an installed app; one without a launcher screen opens its detail page instead. */
    public static Intent getRunBrowserOrAppIntent(NotificationAppConfigVO.detail detail, String packageName,
            Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null && detail != null && !TextUtils.isEmpty(detail.url)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(detail.url));
        }
        return intent == null ? null : intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * The tap of slot index: type 1 starts the download service with the intent, the others (0
     * open, 3 market) start an activity.
     */
    public static PendingIntent clickPendingIntent(Intent intent, Context context, int index, String icon, int type,
            String packageName) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        if (type == 1) {
            return PendingIntent.getService(context, index, intent, flags);
        }
        return PendingIntent.getActivity(context, index, intent, flags);
    }
}
