/*
 * Sets up analytics, the ad SDK, paths and locale for the beautify center, and loads native ads
 * for two slots, recording each pull as an analytics event. Its state sits in static fields shared
 * with the dialog activities: their handlers read analytics, and APPID and the two position IDs
 * are filled from BTCConstans when empty. init assigns analytics before it calls the loaders,
 * whose events go through it, and clearGDTAQuery tears down the ad side and drops analytics.
 * startAct picks which dialog activity to open.
 */
package com.ralrotro.beautify.center;

import a.iSDK_Constance;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import api.beautyC.importGDT.GDTAQueryAPI_beauC;
import api.beautyC.importGDT.GDTapplyAPI_beauC;
import api.beautyC.importGDT.GDTstreamAPI_beauC;

import com.b.a.BaseLibrary;
import com.b.a.InitSettings;
import com.b.i.Toasts;
import com.b.i.AppContext;
import com.lanvenor.analyticsone.AnalyticsOne;
import com.ralrotro.beautify.center.activity.BTCAdvertisementDialogActivity;
import com.ralrotro.beautify.center.activity.BTCAdvertisementDialogActivityGP;
import com.ralrotro.beautify.center.manager.BTCDownloadManager;
import com.ralrotro.beautify.center.manager.wallpaper.BTCRalrotroWallpaperManager;
import com.ralrotro.beautify.center.utils.BTCConstans;
import com.ralrotro.beautify.center.utils.BTCInternationalManager;
import com.ralrotro.beautify.center.utils.BTCPathConstanceBeautifyCenter;

import java.util.List;

/**
 * 美化中心各类监测及广告加载接入类
 * <p>
 */
public class BTCInit {
    /**
     * 监测管理
     */
    public static AnalyticsOne analytics;
    /**
     * 进程master
     */
    public static String PROCESS_MASTER;
    /**
     * Shared by both ad slots; whichever loader first runs with an empty value fills it from
     * BTCConstans.
     */
    public static String APPID;
    /**
     * 监测
     */
    private static final String LOGTAG = "beautifycenter";

    /**
     * 无缝广告
     */
    public static String streamNativePosID;
    /**
     * 应用中心广告
     */
    public static String applyNativePosID;

    /**
     * 应用中心广告加载数量（默认一次拉取3个）
     */
    private static int applyNativeADCount = 3;
    /**
     * 无缝广告加载数量（默认一次拉取3个）
     */
    private static int streamNativeADCount = 3;

    public static boolean isChina = true;

    /**
     * Runs in a fixed order: the logging switch and the process name, then analytics, then the
     * optional ad SDK with both first ad loads, then path constants and locale. Each step reads
     * iSDK_Constance.context, which must already be set.
     */
    public static void init() {
        iSDK_Constance.showLog = false;
        // Kept here so initData can later hand it to the base library as the main process name.
        PROCESS_MASTER = iSDK_Constance.processName;

        // Assigned before the ad loads below, since their callbacks and their "get_" events report
        // through it.
        analytics = AnalyticsOne.getInstance(iSDK_Constance.context);

        // The ad SDK setup and the first stream and apply ad loads happen only when
        // iSDK_Constance.hasSDK_GDT is true.
        if (iSDK_Constance.hasSDK_GDT) {
            GDTAQueryAPI_beauC mGDTAQueryAPI_beauC = GDTAQueryAPI_beauC.getInstance();
            if (mGDTAQueryAPI_beauC != null) mGDTAQueryAPI_beauC.init(iSDK_Constance.context);
            BTCInit.loadStreamAD(iSDK_Constance.context);
            BTCInit.loadApplyAD(iSDK_Constance.context);
        }

        if (iSDK_Constance.isGPVersion) {
            //谷歌
        }
        //PATH
        BTCPathConstanceBeautifyCenter.init();
        //国际化
        BTCInternationalManager.initLocal(iSDK_Constance.context);
    }

    /**
     * Only with the ad SDK present are the query helper, the shared context, the wallpaper manager
     * and the downloader released, in that order; analytics is dropped in every case.
     */
    public static void clearGDTAQuery() {
        if (iSDK_Constance.hasSDK_GDT) {
            GDTAQueryAPI_beauC mGDTAQueryAPI_beauC = GDTAQueryAPI_beauC.getInstance();
            if (mGDTAQueryAPI_beauC != null) mGDTAQueryAPI_beauC.clearAQuery();
            AppContext.clear();
            //销毁推荐壁纸
            BTCRalrotroWallpaperManager.destroyBTCIdoolsWalllPaperManager();
            //销毁下载器
            BTCDownloadManager.destroy();
        }

        if (analytics != null) analytics = null;
    }

    /**
     * 获取无缝广告
     *
     * @param context
     */
    public static void loadStreamAD(Context context) {
        //此处必须要广点通api 开关为开启状态
        if (iSDK_Constance.hasSDK_GDT && GDTstreamAPI_beauC.sFlagOn) {
            // If either value is missing, both the app ID and the stream position are reset to the
            // BTCConstans defaults, so a position set without APPID is overwritten.
            if (TextUtils.isEmpty(APPID) || TextUtils.isEmpty(streamNativePosID)) {
                APPID = BTCConstans.APPID;
                streamNativePosID = BTCConstans.NativePosID_STREAM;
            }
            GDTstreamAPI_beauC mGDTstreamAPI_beauC = GDTstreamAPI_beauC.getInstance();
            if (mGDTstreamAPI_beauC != null) {
                // Asks for streamNativeADCount ads, 3 unless changed; the callback turns the
                // result into a success or a failure event, and a null or empty list counts as
                // failure.
                mGDTstreamAPI_beauC.loadStreamAD(
                        context,
                        APPID,
                        streamNativePosID,
                        streamNativeADCount,
                        new GDTstreamAPI_beauC.NativeADCallBack() {
                            @Override
                            public void onADLoaded(List adList) {
                                // Returns without any event once clearGDTAQuery has set analytics
                                // to null.
                                if (analytics == null) return;
                                if (adList != null && !adList.isEmpty()) {
                                    //拉取成功
                                    analytics.capture("stream_gdtAds_pullsucceed");

                                } else {
                                    //拉取失败
                                    analytics.capture("stream_gdtAds_pullfailed");
                                }
                            }

                            @Override
                            public void onNoAD(int i) {
                                //拉取失败
                                if (analytics != null) analytics.capture("stream_gdtAds_pullfailed");
                            }

                            @Override
                            public void onADStatusChanged(Object adItem) {
                            }

                            @Override
                            public void onADError(Object adItem, int errorCode) {
                            }
                        });
                //拉取
                analytics.capture("get_stream_gdtAds");
            }
        }
    }

    /**
     * 获取壁纸中心广告
     *
     * @param context
     */
    public static void loadApplyAD(Context context) {
        //此处必须要广点通api 开关为开启状态
        if (iSDK_Constance.hasSDK_GDT && GDTapplyAPI_beauC.sFlagOn) {
            // Same defaulting as the stream slot, but it fills the apply position ID.
            if (TextUtils.isEmpty(APPID) || TextUtils.isEmpty(applyNativePosID)) {
                APPID = BTCConstans.APPID;
                applyNativePosID = BTCConstans.NativePosID;
            }
            GDTapplyAPI_beauC mGDTapplyAPI_beauC = GDTapplyAPI_beauC.getInstance();
            mGDTapplyAPI_beauC.loadApplyAD(
                    context,
                    APPID,
                    applyNativePosID,
                    applyNativeADCount,
                    new GDTapplyAPI_beauC.NativeADCallBack() {
                        @Override
                        public void onADLoaded(List adList) {
                            if (analytics == null) return;
                            if (adList != null && !adList.isEmpty()) {
                                //拉取成功
                                analytics.capture("applied_gdtAds_pullsucceed");
                            } else {
                                //拉取失败
                                analytics.capture("applied_gdtAds_pullfailed");
                            }
                        }

                        @Override
                        public void onNoAD(int i) {
                            //拉取失败
                            if (analytics != null) analytics.capture("applied_gdtAds_pullfailed");
                        }

                        @Override
                        public void onADStatusChanged(Object adItem) {
                        }

                        @Override
                        public void onADError(Object adItem, int errorCode) {
                        }
                    });
            //拉取
            analytics.capture("get_applied_gdtAds");
        }
    }


    /**
     * Reads PROCESS_MASTER, so init must run first; any exception from BaseLibrary.init is
     * swallowed without a trace.
     */
    public static void initData() {
        InitSettings builder = new InitSettings();
        // This cast is outside the try, so it throws ClassCastException unless
        // iSDK_Constance.context is an Application.
        builder.application = (Application) iSDK_Constance.context;
        builder.appName = "App";
        builder.mainProcessName = PROCESS_MASTER;
        builder.d = false;
        builder.e = false;
        builder.f = false;
        builder.logTag = LOGTAG;
        builder.h = false;
        builder.j = 134217728;
        try {
            BaseLibrary.init(builder);
        } catch (Exception e) {
        }
    }

    /**
     * iSDK_Constance.hasSDK_GDT is checked before iSDK_Constance.isGPVersion; when neither is set,
     * no activity is started.
     */
    public static void startAct(Activity mAct) {
        if (iSDK_Constance.hasSDK_GDT) {
            //中国
            mAct.startActivity(new Intent(mAct, BTCAdvertisementDialogActivity.class));
        } else if (iSDK_Constance.isGPVersion) {
            //海外,谷歌
            mAct.startActivity(new Intent(mAct, BTCAdvertisementDialogActivityGP.class));
        } else {
            //正在使用
            Toasts.show(R.string.btc_string_use_success, 0);
        }
    }
}
