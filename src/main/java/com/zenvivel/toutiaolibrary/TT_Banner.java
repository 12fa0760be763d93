/*
 * Loads a banner express ad through the ad SDK and shows it in a container the caller supplies.
 * The load call gets the shared manager from TTManagerHolder and requests ads. It keeps the first
 * result in ttOb and passes it to bindObListener, which forwards interaction events, renders the
 * ad and registers the dislike callback. A successful render swaps the ad view into the container,
 * and expressDestroy releases the kept ad.
 */
package com.zenvivel.toutiaolibrary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import api.ttbanner.Banner_API_TT;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class TT_Banner extends Banner_API_TT {

    /**
     * Created again on every load, from the application context.
     */
    private TTAdNative mTTVfNative;
    private TTNativeExpressAd ttOb;

    @Override
    public void loadTTBanner(final Context activity, final String appName, String id, int width, int height,
                             boolean bidding, final ViewGroup container, int obCount, final TTBannerListener listener) {
        // A null or blank appName ends the call without any listener callback.
        if (appName == null) {
            return;
        }
        if (appName.trim().equals("")) {
            return;
        }
        // When TTManagerHolder returns no manager, the else branch reports error code 666 instead
        // of loading.
        TTAdManager ttAdManager = TTManagerHolder.get();
        if (ttAdManager != null) {
            mTTVfNative = ttAdManager.createAdNative(activity.getApplicationContext());
            AdSlot mAdSlot = new AdSlot.Builder()
                    .setCodeId(id)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(640, 320)
                    .setExpressViewAcceptedSize(width, height)
                    .setAdCount(obCount)
                    .build();
            mTTVfNative.loadBannerExpressAd(mAdSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    listener.onError(code, message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // The listener always gets the count first, 0 for a null or empty list, before
                    // any ad is taken.
                    listener.onLoad(ads == null ? 0 : ads.size());
                    if (ads == null || ads.isEmpty()) {
                        return;
                    }
                    // Only the first ad is kept and shown, even when obCount asks for more.
                    ttOb = ads.get(0);
                    bindObListener(activity, ttOb, container, listener);
                }
            });
        } else {
            listener.onError(666, "TTVfManager is null  可能原因sdk未初始化成功");
        }
    }

    private void bindObListener(final Context mContext, TTNativeExpressAd mTTAd, final ViewGroup container, final TTBannerListener listener) {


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
                // Clearing the container first leaves exactly one banner in it when a new render
                // replaces an older one.
                container.removeAllViews();
                container.addView(view);

            }
        });


        // The interaction listener is set before render so that the render result reaches it.
        mTTAd.render();


        // The cast requires the context given to loadTTBanner to be a FragmentActivity; any other
        // Context type throws ClassCastException here.
        bindDislike((FragmentActivity) mContext, container);
    }

    @Override
    public void bindDislike(FragmentActivity activity, final ViewGroup container) {
        // Works on the ttOb field, so it does nothing until a load has stored an ad; picking a
        // dislike reason empties the container.
        if (ttOb != null) {
            ttOb.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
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

        // ttOb holds one ad at a time, so only the most recently loaded ad is destroyed.
        if (ttOb != null)
            ttOb.destroy();

    }


}
