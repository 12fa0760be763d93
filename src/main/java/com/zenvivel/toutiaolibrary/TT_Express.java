/*
 * Loads a native express feed ad through the ad SDK and renders it into a container the caller
 * supplies. LoadTTExpress gets the shared manager, requests count ads and keeps the first in ttOb.
 * It then calls bindObListener, which forwards interaction events, renders the ad and attaches a
 * dislike callback when the context is an Activity. A successful render makes the container
 * visible with the ad inside; a dislike choice empties it and hides it again.
 */
package com.zenvivel.toutiaolibrary;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import api.ttfeed.Express_API_TT;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class TT_Express extends Express_API_TT {

    private TTAdNative mTTAdNative;
    private TTNativeExpressAd ttOb;


    @Override
    public void LoadTTExpress(Context activity, String appName, String id, int width, int height, int count, boolean bidding, final ViewGroup container, final TTExpressListener listener) {
        // A null or blank appName returns without any listener callback.
        if (appName == null) {
            return;
        }
        if (appName.trim().equals("")) {
            return;
        }
        TTAdManager ttAdManager = TTManagerHolder.get();
        if (ttAdManager != null) {
            // A fresh ad loader is created on every call, from the application context.
            mTTAdNative = ttAdManager.createAdNative(activity.getApplicationContext());
            AdSlot mAdSlot = new AdSlot.Builder()
                    .setCodeId(id)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(640, 320)
                    .setExpressViewAcceptedSize(width, height)
                    .setAdCount(count)
                    .build();
            mTTAdNative.loadNativeExpressAd(mAdSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    listener.onError(code, message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // The count is reported before the empty check, so an empty or null list still
                    // produces onLoad(0).
                    listener.onLoad(ads == null ? 0 : ads.size());
                    if (ads == null || ads.isEmpty()) {
                        return;
                    }
                    // Only the first ad is used; any further ads in the list are ignored.
                    ttOb = ads.get(0);
                    bindObListener(activity, ttOb, container, listener);
                }
            });
        } else {
            // Error code 666 tells the listener that TTManagerHolder had no manager.
            listener.onError(666, "TTVfManager is null  可能原因sdk未初始化成功");
        }
    }

    private void bindObListener(final Context mContext, TTNativeExpressAd mTTAd, final ViewGroup container, final TTExpressListener listener) {


        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                // Removing old views and then setting VISIBLE undoes an earlier dislike, which
                // left the container GONE.
                container.removeAllViews();
                container.setVisibility(View.VISIBLE);
                container.addView(view);
            }
        });


        // The interaction listener is attached before render so that the render callbacks reach
        // it.
        mTTAd.render();


        bindDislike(mContext, mTTAd, container, listener);
    }

    private void bindDislike(Context context, TTNativeExpressAd ad, final ViewGroup container, final TTExpressListener listener) {

        // The dislike callback needs an Activity; with any other Context, such as an application
        // context, no dislike handling is registered.
        if (context instanceof Activity) {
            ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    container.removeAllViews();
                    // GONE as well as clearing, so the empty slot takes no space in the layout.
                    container.setVisibility(View.GONE);

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onShow() {
                    // Fires when the dislike dialog opens, not when a reason is chosen.
                    listener.onDislike();

                }
            });
        }


    }

    @Override
    public void expressDestroy() {

        // Destroys only the ad kept from the latest load.
        if (ttOb != null)
            ttOb.destroy();

    }
}
