/*
 * Loads a full-screen splash ad through the ad SDK, shows it in the caller's ViewGroup, and passes
 * load, render, show, click and close events on to a SplashListener. LoadSplash checks the appid,
 * reads the real display size, builds an AdSlot from it and requests the ad. Once rendering
 * succeeds, the ad and its splash view are registered with the SplashCardManager and
 * SplashClickEyeManager singletons, so a later screen can shrink the ad into a small click-eye
 * view. The click-eye ready callback sets the shared support flag that SplashClickEyeUtils checks
 * before animating.
 */
package com.zenvivel.toutiaolibrary;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import api.txSplash.Splash_API_TT;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.zenvivel.toutiaolibrary.util.SplashCardManager;
import com.zenvivel.toutiaolibrary.util.SplashClickEyeManager;
import com.zenvivel.toutiaolibrary.util.UIUtils;

public class TT_Splash extends Splash_API_TT {

    /**
     * Request timeout in milliseconds, handed to loadSplashAd.
     */
    private final int AD_TIME_OUT = 5000;
    /**
     * Set from the singleton only inside onSplashRenderSuccess. The click-eye ready callback
     * writes to it through this field.
     */
    private SplashClickEyeManager mSplashClickEyeManager;
    private TTAdNative mTTAdNative;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void LoadSplash(Context context, String appid, String codeid, ViewGroup viewGroup, int TimeOut, SplashListener listener) {
        // A null appid returns without any callback. A blank or whitespace-only appid reports code
        // -2 to the listener.
        if (appid == null) {
            return;
        } else if (appid.trim().equals("")) {
            listener.onError(-2, "appid is null");
            return;
        }


        // getRealSize gives the full physical display in pixels, system bars included, which is
        // what the API 17 annotation covers. A 1080x2400 screen asks for a 1080x2400 image.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        //创建TTAdNative对象,用于调用广告请求接口
        TTAdManager ttAdManager = TTManagerHolder.get();
        // With no manager, no request is made and the listener receives code 666 instead.
        if (ttAdManager != null) {
            mTTAdNative = ttAdManager.createAdNative(context.getApplicationContext());

            // Image size is given in pixels. Express view size is the same screen converted by
            // px2dip, so both describe the whole display.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeid)
                    .setImageAcceptedSize(point.x, point.y)
                    .setExpressViewAcceptedSize(UIUtils.px2dip(context, point.x), UIUtils.px2dip(context, point.y))
                    .build();

            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                @Override
                public void onSplashLoadSuccess() {
                    // Success here only means the ad data arrived. The view is shown later, in
                    // onSplashRenderSuccess.
                    listener.onLoaded();
                }

                @Override
                public void onSplashLoadFail(CSJAdError csjAdError) {
                    listener.onError(csjAdError.getCode(), csjAdError.getMsg());
                }

                @Override
                public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                    //渲染成功，展示开屏视图
                    if (csjSplashAd == null) {
                        return;
                    }
                    // Any close type is reported as onTimeOver, whether the ad was skipped or its
                    // countdown ended.
                    csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                        @Override
                        public void onSplashAdShow(CSJSplashAd ad) {
                            listener.onShow();
                        }

                        @Override
                        public void onSplashAdClick(CSJSplashAd ad) {
                            listener.onClicked();
                        }

                        @Override
                        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                            listener.onTimeOver();
                        }
                    });

                    csjSplashAd.setSplashClickEyeListener(new CSJSplashAd.SplashClickEyeListener() {
                        @Override
                        public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {
                            Log.e("DOSP", "onSplashClickEyeReadyToShow");
                            // SplashClickEyeUtils reads this flag before it starts the shrink
                            // animation on the next screen.
                            mSplashClickEyeManager.setSupportSplashClickEye(true);
                        }

                        @Override
                        public void onSplashClickEyeClick() {

                        }

                        @Override
                        public void onSplashClickEyeClose() {

                        }
                    });


                    // Both singletons keep the ad and its view after this method returns, so
                    // another screen can reach them.
                    SplashCardManager.getInstance().setCSJSplashInfo(csjSplashAd, csjSplashAd.getSplashView());
                    SplashCardManager.getInstance().init(new SplashCardManager.SplashCardManagerCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onClose() {

                        }
                    });
                    mSplashClickEyeManager = SplashClickEyeManager.getInstance();
                    // setCSJSplashInfo reads the splash view's screen position now, before the
                    // view is added to viewGroup.
                    mSplashClickEyeManager.setCSJSplashInfo(context, csjSplashAd, csjSplashAd.getSplashView());

                    // Clears earlier content so the splash view is the container's only child.
                    viewGroup.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    csjSplashAd.showSplashView(viewGroup);


                }

                @Override
                public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                    // A render failure is logged and then reported with the SDK's code and
                    // message, the same way a load failure is.
                    Log.e("DOSP", csjAdError.getCode() + "--" + csjAdError.getMsg());
                    listener.onError(csjAdError.getCode(), csjAdError.getMsg());
                }
            }, AD_TIME_OUT);
        } else {
            listener.onError(666, "TTVfManager is null  可能原因sdk未初始化成功");
        }
    }

}
