/*
 * Loads one interstitial express ad through the ad SDK and shows it as soon as it renders.
 * LoadTTInteraction builds a slot for a single ad and keeps the result in ttOb. It binds the
 * interaction and dislike listeners and then calls render. The onRenderSuccess callback calls
 * showInteractionExpressAd on the activity, so loading, rendering and showing happen in one chain
 * with no separate show call. onDestroy releases the kept ad.
 */
package com.zenvivel.toutiaolibrary;

import android.app.Activity;
import android.view.View;

import api.ttInteraction.Interaction_API_TT;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class TT_ExpressInteraction extends Interaction_API_TT {

    private TTAdNative mTTAdNative;
    private TTNativeExpressAd ttOb;


    @Override
    public void LoadTTInteraction(final Activity activity, String appName, String id, int width, int height, final TTInteractionListener listener) {
        // A null or blank appName ends the call and the listener hears nothing.
        if (appName == null) {
            return;
        }
        if (appName.trim().equals("")) {
            return;
        }
        TTAdManager ttAdManager = TTManagerHolder.get();
        if (ttAdManager != null) {
            mTTAdNative = ttAdManager.createAdNative(activity.getApplicationContext());
            AdSlot mAdSlot = new AdSlot.Builder()
                    .setCodeId(id)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(width, height)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            mTTAdNative.loadInteractionExpressAd(mAdSlot,
                    new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            listener.onError(code, message);
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                            // Unlike the feed classes, an empty or null list produces no callback
                            // at all, so onLoad only means an ad arrived.
                            if (list == null || list.size() == 0) {
                                return;
                            }
                            listener.onLoad();
                            ttOb = list.get(0);
                            // Listeners are bound before render(), because the render result is
                            // what triggers the show.
                            bindAdListener(activity, ttOb, listener);
                            ttOb.render();
                        }

                    });
        } else {
            // Code 666 reports that TTManagerHolder returned no manager.
            listener.onError(666, "TTVfManager is null  可能原因sdk未初始化成功");
        }
    }

    private void bindAdListener(Activity activity, final TTNativeExpressAd ad, final TTInteractionListener listener) {

        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                listener.onObClicked(type);
            }

            @Override
            public void onAdShow(View view, int type) {
                listener.onObShow(type);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                listener.onRenderFail(msg, code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                listener.onRenderSuccess();
                // Showing needs the same Activity that was passed to LoadTTInteraction, which the
                // callback captures.
                ad.showInteractionExpressAd(activity);
            }
        });


        bindDislike(activity, ad);
    }

    private void bindDislike(Activity activity, TTNativeExpressAd ad) {

        // All three dislike callbacks are empty, so the dislike flow changes nothing here.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });

    }


    @Override
    public void onDestroy() {
        // Destroys the last loaded ad, if any; calling it before a load does nothing.
        if (ttOb != null) {
            ttOb.destroy();
        }
    }
}
