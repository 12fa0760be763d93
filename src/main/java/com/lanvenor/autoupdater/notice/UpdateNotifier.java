/*
 * Posts a persistent system notification announcing an update from a VersionProfile; tapping it
 * either opens an installed app market or starts DownloadManagerService. showNotification picks
 * the target by the same market-first rule as the update dialog. It then builds the notification
 * with the framework builder on a channel from API 26, and with NotificationCompat below that. One
 * static channel is created lazily and reused across calls, and every post uses notification id 1,
 * so a new call replaces the earlier notification.
 */
package com.lanvenor.autoupdater.notice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lanvenor.autoupdater.util.AppUtils;
import com.lanvenor.autoupdater.util.IconUtil;
import com.dt.idobox.utils.LayoutResIDUtils;
import com.zenvivel.toutiaolibrary.StringUtils;
import com.lanvenor.autoupdater.downloader.DownloadManagerService;
import com.lanvenor.autoupdater.version.MarketResolver;
import com.lanvenor.autoupdater.version.VersionProfile;

import java.util.ArrayList;

public class UpdateNotifier {

    /**
     * Created on the first API 26+ call and kept for the life of the process; its id is the
     * package name plus .AutoUpdate.
     */
    private static NotificationChannel channel;

    /**
     * Builds the same explicit market intent as the dialog's openMarket, but wrapped as an
     * immutable activity PendingIntent so the system can launch it when the notification is
     * tapped.
     */
    private static PendingIntent createMarketIntent(Context ctx, ResolveInfo marketInfo) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setClassName(marketInfo.activityInfo.packageName, marketInfo.activityInfo.name);
        if (marketInfo.activityInfo.packageName.equals("com.oppo.market"))
            marketIntent.setData(Uri.parse("oppomarket://details?packagename=" + ctx.getPackageName()));
        else
            marketIntent.setData(Uri.parse("market://details?id=" + ctx.getPackageName()));
        return PendingIntent.getActivity(ctx, 0, marketIntent, 1 | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Uses the same ADD_TASK action and extras as the dialog's startDownload, wrapped as an
     * immutable service PendingIntent, so a tap queues the download in DownloadManagerService.
     */
    private static PendingIntent createDownloadIntent(Context ctx, String downloadUrl, boolean breakpointSupport) {
        final Intent downloadIntent = new Intent(ctx, DownloadManagerService.class);
        downloadIntent.setAction("ADD_TASK");
        downloadIntent.putExtra("BreakPointSupport", breakpointSupport);
        downloadIntent.putExtra("DownloadUrl", downloadUrl);
        downloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getService(ctx, 0, downloadIntent, 0x08000000 | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The first installed market in profile order wins; returns null when none is installed or the
     * list is empty.
     */
    private static ResolveInfo findMarketApp(Context ctx, ArrayList<String> marketArray) {
        for (String prefStore : marketArray) {
            final boolean isInstalled = AppUtils.isAppInstalled(ctx, prefStore);
            if (isInstalled) {
                return MarketResolver.resolveMarket(ctx, prefStore);
            }
        }
        return null;
    }

    public static void showNotification(Context ctx, VersionProfile updateProfile) {
        final ResolveInfo marketInfo = findMarketApp(ctx, updateProfile.marketArray());
        PendingIntent targetIntent;
        // The market is chosen only when the profile requests relay and an installed market
        // exists; otherwise the tap starts a download.
        if (updateProfile.marketRelay() && marketInfo != null) {
            targetIntent = createMarketIntent(ctx, marketInfo);
        } else {
            targetIntent = createDownloadIntent(ctx, updateProfile.downloadUrl(), updateProfile.breakpointSupport());
        }
        NotificationManager mNM = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        // Channels are required from API 26, so this branch registers one before building against
        // its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (channel == null) {
                channel = new NotificationChannel(ctx.getPackageName() + ".AutoUpdate",
                        "AutoUpdateService", NotificationManager.IMPORTANCE_HIGH);
            }
            // Lights and sound are turned off on the channel object before it is registered, which
            // happens on every call.
            channel.enableLights(false);
            channel.setSound(null, null);
            mNM.createNotificationChannel(channel);
            notification = new Notification.Builder(ctx.getApplicationContext(), channel.getId())
                    .setSmallIcon(ctx.getApplicationInfo().icon)
                    .setTicker("")
                    .setContentTitle(ctx.getString(LayoutResIDUtils.getStringResIDByName(ctx, "updateTitle")))
                    .setContentText(ctx.getResources().getString(LayoutResIDUtils.getStringResIDByName(ctx, "updateMessage"), "",
                            ctx.getResources().getString(LayoutResIDUtils.getStringResIDByName(ctx, "versionDownloadable"),
                                    updateProfile.versionName()),
                            ctx.getResources().getString(LayoutResIDUtils.getStringResIDByName(ctx, "sizeDownloadable"),
                                    StringUtils.bytesToHuman(updateProfile.packageSize())),
                            ""))
                    .setOngoing(true)
                    .setContentIntent(targetIntent)
                    .build();
        } else {
            // The pre-26 path also sets a ticker, a large icon decoded from the app icon, and the
            // release notes as sub-text.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx);
            mBuilder.setTicker(ctx.getString(LayoutResIDUtils.getStringResIDByName(ctx, "updateTitle")))
                    .setSmallIcon(ctx.getApplicationInfo().icon)
                    .setLargeIcon(IconUtil.loadBitmap(ctx, ctx.getApplicationInfo().icon))
                    .setContentTitle(ctx.getString(LayoutResIDUtils.getStringResIDByName(ctx, "updateTitle")))
                    .setContentText(ctx.getResources().getString(LayoutResIDUtils.getStringResIDByName(ctx, "updateMessage"), "",
                            ctx.getResources().getString(LayoutResIDUtils.getStringResIDByName(ctx, "versionDownloadable"),
                                    updateProfile.versionName()),
                            ctx.getResources().getString(LayoutResIDUtils.getStringResIDByName(ctx, "sizeDownloadable"),
                                    StringUtils.bytesToHuman(updateProfile.packageSize())),
                            ""))
                    .setSubText(ctx.getResources()
                            .getString(LayoutResIDUtils.getStringResIDByName(ctx, "releaseNotes"), updateProfile.releaseNotes()))
                    .setContentIntent(targetIntent)
                    .build();
            notification = mBuilder.build();
        }
        // Added after building so they apply on both paths: ongoing keeps the notification from
        // being swiped away, while auto-cancel removes it once tapped.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_ONGOING_EVENT
                | Notification.FLAG_AUTO_CANCEL;
        // Requests default sound and vibration on the notification itself, on both paths.
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

        // The fixed id 1 means each call replaces the previous update notification instead of
        // stacking a new one.
        mNM.notify(1, notification);
    }
}
