/*
 * Loads a full-screen video ad sized to the physical screen and shows it as soon as its video is
 * cached. LoadTTFullVideo measures the real display, builds the slot and starts the load. The load
 * callback stores the ad and wires its interaction events to the listener. The cache callback that
 * receives the ad then shows it on the calling activity. onDestroy only drops the reference to the
 * ad.
 */
package com.zenvivel.toutiaolibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import api.ttfullvideo.FullVideo_API_TT;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zenvivel.toutiaolibrary.util.UIUtils;

public class TT_FullVideo extends FullVideo_API_TT {

    private TTAdNative mTTAdNative;

    /**
     * 目标toutiao全屏视频广告
     */
    private TTFullScreenVideoAd mTTFullScreenVideoOb;

    @Override
    public void LoadTTFullVideo(final Activity activity, String appName, String id, int type, boolean bidding, int orientation, final TTFullVideoListener listener) {
        // A null or blank appName returns without any listener callback.
        if (appName == null) {
            return;
        }
        if (appName.trim().equals("")) {
            return;
        }
        TTAdManager ttAdManager = TTManagerHolder.get();
        if (ttAdManager != null) {


            // getRealSize measures the whole display, including system bars, in pixels.
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Point outPoint = new Point();
            wm.getDefaultDisplay().getRealSize(outPoint);
            mTTAdNative = ttAdManager.createAdNative(activity.getApplicationContext());
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(id)
                    .setSupportDeepLink(true)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setImageAcceptedSize(outPoint.x, outPoint.y)
                    .setExpressViewAcceptedSize(UIUtils.px2dip(activity, outPoint.x), UIUtils.px2dip(activity, outPoint.y))
                    .setOrientation(orientation)
                    .build();
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    listener.onError(code, message);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    // The listener must be set here, before the cache callback shows the ad, so
                    // that show and close events reach it.
                    mTTFullScreenVideoOb = ad;
                    mTTFullScreenVideoOb.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClose() {
                            listener.onObClose();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            listener.onObVideoBarClick();
                        }

                        @Override
                        public void onAdShow() {
                            listener.onObShow();
                        }

                        @Override
                        public void onVideoComplete() {
                            listener.onVideoComplete();
                        }

                        @Override
                        public void onSkippedVideo() {
                            listener.onSkippedVideo();
                        }
                    });
                }

                // This overload does nothing; showing happens only in the overload that receives
                // the ad.
                @Override
                public void onFullScreenVideoCached() {

                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                    // Shows the ad as soon as it is cached, so the caller has no separate show
                    // step and the activity must still be usable at this point.
                    ad.showFullScreenVideoAd(activity);
                }
            });
        } else {
            // Code 666 reports that TTManagerHolder returned no manager.
            listener.onError(666, "TTVfManager is null  可能原因sdk未初始化成功");
        }
    }


    @Override
    public void onDestroy() {
        // Only clears the field; no SDK release call is made.
        mTTFullScreenVideoOb = null;
    }
}
