/*
 * Preloads a native express ad and renders it later, when the caller asks for it. LoadTTExpress
 * stores the first loaded ad in ttOb without rendering it and reports how many arrived.
 * showExpress then binds the interaction listener, renders the stored ad and puts the view into
 * the given container. bindDislike and expressDestroy also act on ttOb, so each of them must come
 * after a successful load to have any effect. Each load replaces the stored ad.
 */
package com.zenvivel.toutiaolibrary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import api.ttfeed.PreloadExpress_API_TT;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class TT_PreloadExpress extends PreloadExpress_API_TT {

    private TTAdNative mTTAdNative;
    private TTNativeExpressAd ttOb;


    @Override
    public void LoadTTExpress(Context activity, String appName, String id, int width, int height, int count, boolean bidding, final TTExpressLoadListener listener) {
        // A null or blank appName returns and the listener gets nothing.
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
                    .setImageAcceptedSize(640, 320)
                    .setExpressViewAcceptedSize(width, height)
                    .setAdCount(1)
                    .build();
            mTTAdNative.loadNativeExpressAd(mAdSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    listener.onError(code, message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads == null || ads.isEmpty()) {
                        // An empty result is reported as onLoad(0) rather than as an error, and
                        // ttOb keeps any ad from an earlier load.
                        listener.onLoad(0);
                        return;
                    }
                    ttOb = ads.get(0);
                    // The count goes out only after ttOb is set, so showExpress can be called
                    // right from inside onLoad.
                    listener.onLoad(ads.size());
                }
            });
        } else {
            listener.onError(666, "TTVfManager is null  可能原因sdk未初始化成功");
        }
    }

    @Override
    public void bindDislike(FragmentActivity mContext, final ViewGroup container) {


        // Does nothing before a successful load; once bound, choosing a dislike reason empties the
        // container.
        if (ttOb != null) {
            ttOb.setDislikeCallback(mContext, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    container.removeAllViews();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onShow() {

                }
            });
        }
    }


    @Override
    public void expressDestroy() {
        // Destroys only the ad stored by the latest load.
        if (ttOb != null)
            ttOb.destroy();
    }

    @Override
    public void showExpress(final ViewGroup container, final TTExpressInteractionListener listener) {
        if (ttOb != null) {
            ttOb.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                    // Render failures reach the caller through onError, with the code first, the
                    // same as load errors.
                    listener.onError(code, msg);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    listener.onRenderSuccess();
                    // Clearing first means the container holds only the newly rendered ad.
                    container.removeAllViews();
                    container.addView(view);
                }
            });


            // The listener is attached before render so that the render result reaches it.
            ttOb.render();
        } else {
            // Calling showExpress before any ad has loaded gives code 666 with a different message
            // than the missing-manager case.
            listener.onError(666, "TTNativeExpressOb is null");
        }
    }
}
