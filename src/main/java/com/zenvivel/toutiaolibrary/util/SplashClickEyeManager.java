/*
 * Holds process-wide state for shrinking a shown splash ad into a small click-eye view near a
 * screen corner. setCSJSplashInfo has to run first. It stores the ad behind a SoftReference, keeps
 * the splash view and its screen position, records the real display size, and derives the small
 * view's size and margins. startSplashClickEyeAnimation then scales and moves the splash view
 * toward the bottom right. When that animation ends, the view is re-hosted in a new FrameLayout of
 * the small size, placed where the animation stopped. clearCSJSplashStaticData drops the ad and
 * view references.
 */
package com.zenvivel.toutiaolibrary.util;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.SoftReference;

public class SplashClickEyeManager {

    private static final int LEFT = 0;
    private static final int RIGHT = 1;
    private static final String TAG = "SplashClickEyeManager";
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile SplashClickEyeManager mInstance = null;
    private View mSplashShowView;
    private int mClickEyeViewPos;
    private int mClickEyeViewWidth;
    private int mClickEyeViewHeight;
    private int mClickEyeViewMarginBottom;
    private int mClickEyeViewMargin;
    private int mClickEyeViewAnimationTime;
    private int mDecorViewWidth;
    private int mDecorViewHeight;
    private boolean mIsSupportSplashClickEye = false;
    /**
     * The ad can be collected under memory pressure, so getCSJSplashAd may return null even after
     * setCSJSplashInfo.
     */
    private SoftReference<CSJSplashAd> mCSJSplashAdRef;
    /**
     * Screen position captured in setCSJSplashInfo. The animation falls back to it when the view
     * is no longer attached to a window.
     */
    private int[] mOriginSplashPos = new int[2];

    private SplashClickEyeManager() {
    }

    public static SplashClickEyeManager getInstance() {
        if (mInstance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (mInstance == null) {
                    mInstance = new SplashClickEyeManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Side margin is 16 dp, bottom margin 100 dp, the side is always RIGHT, and the animation
     * lasts 300 ms. Size comes from the ad's dp size when it supplies one. Otherwise width is 30%
     * of the shorter screen side and height keeps 9:16. On a 1080x2400 screen the width is 324 and
     * the height is round(5184/9f)=576.
     */
    private void initCSJSplashClickEyeViewData(Context context) {
        mClickEyeViewMargin = UIUtils.dp2px(context, 16);
        mClickEyeViewMarginBottom = UIUtils.dp2px(context, 100);
        mClickEyeViewPos = RIGHT;
        mClickEyeViewAnimationTime = 300;

        int windowMin = Math.min(UIUtils.getScreenHeightInPx(context), UIUtils.getScreenWidthInPx(context));

        if (mCSJSplashAdRef != null && mCSJSplashAdRef.get() != null && mCSJSplashAdRef.get().getSplashClickEyeSizeToDp() != null) {
            mClickEyeViewWidth = UIUtils.dp2px(context, mCSJSplashAdRef.get().getSplashClickEyeSizeToDp()[0]);
            mClickEyeViewHeight = UIUtils.dp2px(context, mCSJSplashAdRef.get().getSplashClickEyeSizeToDp()[1]);
        } else {
            mClickEyeViewWidth = Math.round(windowMin * 0.3f);
            mClickEyeViewHeight = Math.round(mClickEyeViewWidth * 16 / 9f);
        }

    }

    /**
     * Only the references are dropped. The support flag, sizes and stored position keep their
     * values.
     */
    public void clearCSJSplashStaticData() {
        mCSJSplashAdRef = null;
        mSplashShowView = null;
    }

    public CSJSplashAd getCSJSplashAd() {
        if (mCSJSplashAdRef != null) {
            return mCSJSplashAdRef.get();
        }
        return null;
    }

    public boolean isSupportSplashClickEye() {
        return mIsSupportSplashClickEye;
    }

    public void setCSJSplashInfo(Context context, CSJSplashAd ad, View showView) {
        mCSJSplashAdRef = new SoftReference<>(ad);
        mSplashShowView = showView;
        mSplashShowView.getLocationOnScreen(mOriginSplashPos);
        mDecorViewWidth = UIUtils.getRealWidth(context);
        mDecorViewHeight = UIUtils.getRealHeight(context);

        initCSJSplashClickEyeViewData(context);
    }


    public void setSupportSplashClickEye(boolean supportSplashClickEye) {
        mIsSupportSplashClickEye = supportSplashClickEye;
    }

    /**
     * @param splashViewContainer splashView所属的ViewGroup
     * @param callBack            点睛view动画回调
     * @return 返回点睛view的容器 ViewGroup
     */
    public ViewGroup startSplashClickEyeAnimation(final View splash, final ViewGroup splashViewContainer, final AnimationCallBack callBack) {
        if (splash == null || splashViewContainer == null) {
            return null;
        }

        // The clone keeps the stored origin unchanged. A fresh position is read only while the
        // view is attached.
        final int[] splashScreenPos = mOriginSplashPos.clone();
        if (splash.getWindowToken() != null) {
            splash.getLocationOnScreen(splashScreenPos);
        }

        Context context = splashViewContainer.getContext();


        int showViewWidth = splash.getWidth();
        int showViewHeight = splash.getHeight();

        int decorWidth = splashViewContainer.getWidth();
        int decorHeight = splashViewContainer.getHeight();

        // A container that has not been laid out reports 0, so the real display size recorded in
        // setCSJSplashInfo is used instead.
        decorWidth = decorWidth == 0 ? mDecorViewWidth : decorWidth;
        decorHeight = decorHeight == 0 ? mDecorViewHeight : decorHeight;

        // Factors that shrink the full view to the click-eye size. A 1080x2400 view going to
        // 324x576 gives scaleX 0.3 and scaleY 0.24.
        final float scaleX = (float) mClickEyeViewWidth / showViewWidth;
        final float scaleY = (float) mClickEyeViewHeight / showViewHeight;

        // Target top-left in container coordinates. With a 48 px margin and a 300 px bottom
        // margin, x=1080-48-324=708 and y=2400-300-576=1524.
        final float animationDistX = (mClickEyeViewPos == LEFT) ? mClickEyeViewMargin : (decorWidth - mClickEyeViewMargin - mClickEyeViewWidth);
        final float animationDistY = decorHeight - mClickEyeViewMarginBottom - mClickEyeViewHeight;

        // A view may have only one parent, so it is detached before addView, which would otherwise
        // throw IllegalStateException.
        UIUtils.removeFromParent(splash);

        splashViewContainer.addView(splash, new FrameLayout.LayoutParams(showViewWidth, showViewHeight));

        final FrameLayout splashViewLayout = new FrameLayout(context);//点睛view的容器
        // A top-left pivot makes the scaled view keep its top-left corner, so x and y place that
        // corner directly.
        splash.setPivotX(0);
        splash.setPivotY(0);

        // OvershootInterpolator with tension 0 reduces to (t-1)^3+1, a plain ease-out with no
        // overshoot.
        splash.animate()
                .scaleX(scaleX)
                .scaleY(scaleY)
                .x(animationDistX)
                .y(animationDistY)
                .setInterpolator(new OvershootInterpolator(0))
                .setDuration(mClickEyeViewAnimationTime)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (callBack != null) {
                            callBack.animationStart(mClickEyeViewAnimationTime);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view is reset to full scale at the origin and fills
                        // splashViewLayout. That layout has the click-eye size, so the result
                        // matches the animation's end frame.
                        UIUtils.removeFromParent(splash);

                        splash.setScaleX(1);
                        splash.setScaleY(1);
                        splash.setX(0);
                        splash.setY(0);

                        int[] splashViewContainerPos = new int[2];
                        splashViewContainer.getLocationOnScreen(splashViewContainerPos);
                        // Offset equals the target, minus the container's screen position, plus
                        // the splash's screen position. With both at (0,0) the offset is (708,
                        // 1524).
                        float x = (animationDistX - splashViewContainerPos[0]) + splashScreenPos[0];
                        float y = (animationDistY - splashViewContainerPos[1]) + splashScreenPos[1];

                        splashViewLayout.addView(splash, -1, -1);

                        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(mClickEyeViewWidth, mClickEyeViewHeight);
                        splashViewContainer.addView(splashViewLayout, layoutParams);
                        splashViewLayout.setTranslationX(x);
                        splashViewLayout.setTranslationY(y);

                        if (callBack != null) {
                            callBack.animationEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

        // Returned at once, while the layout is still empty and outside the container. It is
        // filled and added only in onAnimationEnd.
        return splashViewLayout;

    }

    /**
     * 从一个Activity回退到另一个Activity时，使用此方法，
     * 否则，使用 startSplashClickEyeAnimation(final View splashView, final ViewGroup splashContainer, final AnimationCallBack animationCallBack)
     */
    public ViewGroup startSplashClickEyeAnimationInTwoActivity(ViewGroup decorViewGroup, AnimationCallBack splashAnimationCallBack) {
        // Works from the view stored by setCSJSplashInfo. Returns null if there is no container or
        // the stored view was cleared.
        if (decorViewGroup == null) {
            return null;
        }

        if (mSplashShowView == null) {
            return null;
        }


        return startSplashClickEyeAnimation(mSplashShowView, decorViewGroup, splashAnimationCallBack);
    }


    /**
     * Both methods are called from the animation listener. animationStart receives the duration in
     * milliseconds.
     */
    public interface AnimationCallBack {

        // 开始了,毫秒数
        void animationStart(int animationTime);

        // 结束了
        void animationEnd();

    }
}
