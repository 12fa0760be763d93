/*
 * Loads a rewarded video ad and shows it on the calling activity once its video is cached.
 * LoadTTReward builds a slot with the user id and orientation, adding an express size when express
 * is true, and starts the load. The load callback stores the ad, reports onLoaded and wires up the
 * reward and download listeners. The no-argument cache callback then shows the ad. The isLoading
 * flag is shared across these callbacks and rejects new load calls during part of the cycle.
 */
package com.zenvivel.toutiaolibrary;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import api.ttreward.Reward_API_TT;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TT_RewardVideo extends Reward_API_TT {

    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set on the first download-progress event and cleared when the download goes idle; nothing in
     * this class reads it.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Only set true in onRewardVideoAdLoad, so calls are rejected between a successful load and
     * the cache, error or reward-verify callback that clears it.
     */
    private boolean isLoading = false;

    @Override
    public void LoadTTReward(final Activity activity, String appName, String id, String mUserID, String mAdRewardName, int rewardAmount, int videoDuration, boolean bidding, int orientation, final boolean express, final TTRewardListener listener) {
        // Both early returns skip the listener entirely: a rejected call during loading gets no
        // callback.
        if (appName == null || isLoading) {
            return;
        }
        if (appName.trim().equals("")) {
            return;
        }
        TTAdManager ttAdManager = TTManagerHolder.get();
        if (ttAdManager != null) {
            mTTAdNative = ttAdManager.createAdNative(activity.getApplicationContext());
            AdSlot adSlot = null;
            if (express) {//如果是模板广告，需要设置宽高
                // The 500 x 500 express size is a placeholder value; as the inline note says, any
                // value above 0 works for reward video.
                adSlot = new AdSlot.Builder()
                        .setCodeId(id)

                                //模板广告需要设置期望个性化模板广告的大小,单位dp,激励视频场景，只要设置的值大于0即可
                        .setSupportDeepLink(true)
                        .setUserID(mUserID)//用户id,必传参数
                        .setExpressViewAcceptedSize(500, 500)
                        .setOrientation(orientation)//设置横竖屏
                        .build();
            } else {
                adSlot = new AdSlot.Builder()
                        .setCodeId(id)
                        .setSupportDeepLink(true)
                        .setUserID(mUserID)//用户id,必传参数
                        .setOrientation(orientation)//设置横竖屏
                        .build();

            }
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // Clearing the flag on a load error lets the caller retry right away.
                    isLoading = false;
                    listener.onError(code, message);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    isLoading = true;
                    mttRewardVideoAd = ad;
                    // onLoaded fires before the interaction listener is set, but showing waits for
                    // the cache callback, so no show event is missed.
                    listener.onLoaded();
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            listener.onShow();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            listener.onVideoBarClick();
                        }

                        @Override
                        public void onAdClose() {
                            listener.onClose();
                        }

                        @Override
                        public void onVideoComplete() {
                            listener.onVideoComplete();
                        }

                        @Override
                        public void onVideoError() {
                            // Playback failures reuse onError with the fixed code 400, so the
                            // listener cannot tell them apart from load errors by method alone.
                            listener.onError(400, "onVideoError");
                        }

                        @Override
                        public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                            // Only the first three reward values go to the listener; the last two
                            // are dropped.
                            isLoading = false;
                            listener.onRewardVerify(b, i, s);
                            // Dropping the reference after verification marks the ad as used.
                            mttRewardVideoAd = null;
                        }

                        @Override
                        public void onSkippedVideo() {
                            listener.onSkippedVideo();
                        }

                        // The newer reward callback is left empty, so rewards are reported only
                        // through onRewardVerify.
                        @Override
                        public void onRewardArrived(boolean b, int i, Bundle bundle) {

                        }
                    });
                    mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            mHasShowDownloadActive = false;
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            // Only the first progress event changes the flag; later ones leave it
                            // unchanged.
                            if (!mHasShowDownloadActive) {
                                mHasShowDownloadActive = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });

                }

                @Override
                public void onRewardVideoCached() {
                    // Logs at error level even though this is the normal success path.
                    Log.e("Reward", "rewardVideoAd video cached");
                    isLoading = false;
                    // Shows immediately using the ad stored by onRewardVideoAdLoad, which has to
                    // arrive before this callback.
                    mttRewardVideoAd.showRewardVideoAd(activity);
                }

                // The overload that receives the ad is left empty; showing is done by the
                // no-argument overload above.
                @Override
                public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {

                }
            });
        } else {
            // Code 666 reports that TTManagerHolder returned no manager; isLoading is not changed
            // here.
            listener.onError(666, "TTVfManager is null  可能原因sdk未初始化成功");
        }
    }
}
