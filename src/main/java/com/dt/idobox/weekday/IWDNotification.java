/*
 * Posts an ongoing notification showing a seven-day strip centred on today, and cancels it when
 * the feature is off. Whether it is visible depends on a static switch plus flags in Constants,
 * checked by isShowLogic. showWeekDayNoti is the one path that fetches the NotificationManager,
 * rebuilds the RemoteViews through setDateTime and setOnclick, and then posts or cancels. The
 * manager, the current RemoteViews and the notification id are all static and shared. Because of
 * that, cancelWeekDay works only after showWeekDayNoti has stored the manager, and each later post
 * replaces the same notification.
 */
package com.dt.idobox.weekday;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.dt.idobox.R;
import com.dt.idobox.global.Constants;
import com.dt.idobox.noti.INotifiMgr;
import com.dt.idobox.utils.CalendarUtils;
import com.dt.idobox.utils.PackageUtils;

import java.util.Date;

public class IWDNotification extends AppWidgetProvider {

    public static final String ZHOULI = "zhouli";
    public static CalendarUtils sCalendarUtils;
    public static RemoteViews remoteView;
    /**
     * Each array holds seven view ids for one row of the strip. Index 3 is today, 0 to 2 are the
     * past three days and 4 to 6 the next three, as filled by setDateTime.
     */
    public static int[] WEEK_NAME_IDS = {R.id.week_1_name, R.id.week_2_name, R
            .id.week_3_name, R.id.week_4_name, R.id.week_5_name, R.id.week_6_name,
            R.id.week_7_name};
    public static int[] DAY_NAME_IDS = {R.id.day_1_name, R.id.day_2_name, R
            .id.day_3_name, R.id.day_4_name, R.id.day_5_name, R.id.day_6_name,
            R.id.day_7_name};
    public static int[] CDAY_NAME_IDS = {R.id.cday_1_name, R.id.cday_2_name, R
            .id.cday_3_name, R.id.cday_4_name, R.id.cday_5_name, R.id
            .cday_6_name, R.id.cday_7_name};
    /**
     * The value 1000 marks the id as not yet chosen. The first post replaces it with the current
     * time in seconds and keeps that id for the rest of the process, so later cancels and posts
     * target the same notification.
     */
    public static int NOTIFI_FLAG = 1000;
    public static NotificationManager mWeekDayNotiManager;
    public static NotificationChannel mNotificationChannel;
    private static boolean sWeekDaySwitch = true;

    /**
     * Only turns the switch on; any redraw happens through the INotifiMgr broadcast, and only when
     * the caller asks for it.
     */
    public static void openWeekDay(Context context, boolean needUpdataNotifi) {
        setWeekDaySwitch(true);
        if (needUpdataNotifi) {
            INotifiMgr.updateNotifiBroadcast(context);
        }
    }

    /**
     * 刷新通知
     *
     * @param context
     */
    public static void refresh(Context context) {
        IWDNotification.showWeekDayNoti(context);
    }

    /**
     * 关闭该功能
     */
    public static void closeWeekDay(Context context) {
        setWeekDaySwitch(false);
        // With the switch off, showWeekDayNoti gets the manager and cancels the notification.
        IWDNotification.showWeekDayNoti(context);
    }

    /**
     * Uses the manager stored by the most recent showWeekDayNoti call, so that method must have
     * run at least once first.
     */
    public static void cancelWeekDay(Context context) {
        mWeekDayNotiManager.cancel(NOTIFI_FLAG);
    }

    /**
     * All four conditions must hold; the context argument is not used.
     */
    public static boolean isShowLogic(Context context) {
        return sWeekDaySwitch && Constants.isHaveWeekDayNotifi && !Constants.isGPVersion &&
                Constants.POSTION == 1;
    }

    /**
     * 设置开关
     *
     * @param isOpen
     */
    public static void setWeekDaySwitch(boolean isOpen) {
        sWeekDaySwitch = isOpen;
    }

    /**
     * 显示通知
     *
     * @param context
     */
    public static void showWeekDayNoti(Context context) {
        try {
            mWeekDayNotiManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // If any condition fails, the switch is also forced off, so the feature stays closed
            // until openWeekDay turns it back on.
            if (!isShowLogic(context)) {
                setWeekDaySwitch(false);
                cancelWeekDay(context);
                return;
            }
            remoteView = new RemoteViews(context.getPackageName(),
                    R.layout.ido_customize_weekdate_layout);
            setDateTime(context);
            setOnclick(context);
            // The id is picked once, on the first post, and then stays fixed.
            if (NOTIFI_FLAG == 1000) {
                NOTIFI_FLAG = (int) (System.currentTimeMillis() / 1000);
            }
            Notification notification;
            // API 26 and later need a channel. Lights, sound and vibration are disabled so that
            // the high-importance channel still posts silently.
            if (Build.VERSION.SDK_INT >= 26) {
                mNotificationChannel = new NotificationChannel("weekNotification", PackageUtils.getAppName(context), NotificationManager.IMPORTANCE_HIGH);
                mNotificationChannel.enableLights(false);
                mNotificationChannel.setSound(null, null);
                mNotificationChannel.enableVibration(false);
                mWeekDayNotiManager.createNotificationChannel(mNotificationChannel);
                notification = new Notification.Builder(context, mNotificationChannel.getId())
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setSmallIcon(R.drawable.ido_noti_cal)
                        .setContent(remoteView)
                        .setChannelId("weekNotification")
                        .setTicker("")
                        .build();
            } else {
                notification = new NotificationCompat.Builder(context)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setContent(remoteView)
                        .setSmallIcon(R.drawable.ido_noti_cal)
                        .build();
            }
            // Assigning flags directly replaces whatever the builder set. Ongoing and no-clear
            // keep the notification from being swiped away or cleared with the others.
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
            notification.priority = 0;
            mWeekDayNotiManager.notify(NOTIFI_FLAG, notification);
        } catch (Exception e) {
            // Any exception is only printed, so a failed build leaves the previous notification,
            // if any, on screen.
            e.printStackTrace();
        }
    }

    /**
     * A tap anywhere on the strip opens ZhwnlActivity. The request code 0 is fixed, so
     * FLAG_UPDATE_CURRENT updates one reused PendingIntent instead of creating new ones.
     */
    public static void setOnclick(Context context) {
        Intent intent = new Intent(context, ZhwnlActivity.class);
        remoteView.setOnClickPendingIntent(R.id.remoteview, PendingIntent
                .getActivity(context, 0, intent, PendingIntent
                        .FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * 设置时间
     *
     * @param context
     */
    public static void setDateTime(Context context) {
        Date originalDate;
        // The loop runs i from -3 to 3 and writes into slot 3 + i. For example, i = -3 uses the
        // time 259,200,000 ms before now and fills slot 0. Times are passed to CalendarUtils in
        // seconds, and only today's slot, i = 0, is coloured red.
        for (int i = -3; i < 4; i++) {
            long startTime2 = System.currentTimeMillis() + 60 * 60 * 24 * i * 1000;
            originalDate = new Date(startTime2);
            sCalendarUtils = new CalendarUtils(originalDate);
            remoteView.setTextViewText(WEEK_NAME_IDS[3 + i], CalendarUtils
                    .getWeekTime(startTime2 / 1000));
            remoteView.setTextViewText(DAY_NAME_IDS[3 + i], CalendarUtils
                    .getDayTime(startTime2 / 1000));
            remoteView.setTextViewText(CDAY_NAME_IDS[3 + i], sCalendarUtils
                    .getChinaDayString());
            if (i == 0) {
                remoteView.setTextColor(WEEK_NAME_IDS[3 + i], Color
                        .parseColor("#ff2b1b"));// 设置字体颜色
                remoteView.setTextColor(DAY_NAME_IDS[3 + i], Color
                        .parseColor("#ff2b1b"));// 设置字体颜色
                remoteView.setTextColor(CDAY_NAME_IDS[3 + i], Color
                        .parseColor("#ff2b1b"));// 设置字体颜色
            }
        }
    }

}
