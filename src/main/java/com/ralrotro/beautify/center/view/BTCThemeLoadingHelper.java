/*
 * Keeps one shared full-screen loading overlay with a spinning image, added directly to the
 * WindowManager so it covers whatever is on screen. setLoadingPage inflates the view once,
 * remembers the Context and adds the view. cancel stops the spin, removes the view and drops both
 * references, so the next show inflates it again. setLoadingPageDuring pairs a show with a timed
 * cancel. The overlay counts as showing while mLoadingView has a parent.
 */
package com.ralrotro.beautify.center.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.b.c.Logger;
import com.b.i.AppContext;
import com.ralrotro.beautify.center.R;
import com.ralrotro.beautify.center.utils.BTCAdapterUtils;

/**
 * 弹出加载画面，覆盖设置页面
 * 
 */
public class BTCThemeLoadingHelper {
	private static BTCThemeLoadingHelper instance;

	/**
	 * Context from the last show, used when cancel is given null.
	 */
	private Context mCt;
	private View mLoadingView;
	private View mLoadingImg;

	private BTCThemeLoadingHelper() {
	}

	public synchronized static BTCThemeLoadingHelper getInstance() {
		if (instance == null) {
			instance = new BTCThemeLoadingHelper();
		}
		return instance;
	}

	/**
	 * 弹出加载图片，覆盖界面
	 * 
	 * @param ct
	 */
	public void setLoadingPage(Context ct) {
		// 已经显示则不重复添加
		if (mLoadingView != null && mLoadingView.getParent() != null) {
			// Because of this early return, mCt keeps the first caller's Context.
			return;
		}

		mCt = ct;

		if (mLoadingView == null) {
			// Inflated with the application context rather than ct.
			mLoadingView = View.inflate(AppContext.get(),
					R.layout.btc_setting_theme_loading, null);
			mLoadingImg = mLoadingView.findViewById(R.id.theme_loading_img);
		}
		
		// 添加全局覆盖页面
		WindowManager windowManager = (WindowManager) ct
				.getSystemService(Context.WINDOW_SERVICE);

		// With a navigation bar on KitKat or later, the overlay is laid out beneath the hidden
		// bar; below ICE_CREAM_SANDWICH no UI flags are set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& BTCAdapterUtils.hasNavigationBar(ct)) { // 跟虚拟按键相关
			mLoadingView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION 
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			mLoadingView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		}

		// TYPE_SYSTEM_ALERT places the view above ordinary app windows, which Android allows only
		// with the overlay permission.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, LayoutParams.TYPE_SYSTEM_ALERT,
				LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				PixelFormat.RGBA_8888);
		params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		params.flags |= LayoutParams.FLAG_DISMISS_KEYGUARD;
		params.flags |= LayoutParams.FLAG_FULLSCREEN; // 不要状态栏
		params.flags |= LayoutParams.FLAG_SHOW_WHEN_LOCKED;

		params.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
		params.flags |= LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.softInputMode = LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
		
		params.gravity = Gravity.LEFT | Gravity.TOP;

		params.flags |= LayoutParams.FLAG_HARDWARE_ACCELERATED;

		// Spins about the image centre at one linear full turn per 1000 ms, repeating until cancel
		// clears it.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(1000);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		mLoadingImg.startAnimation(rotateAnimation);
		windowManager.addView(mLoadingView, params);
	}

	/**
	 * 全局覆盖加载画面
	 * 
	 * @param time
	 *            加载时间（单位 :ms）
	 */
	public void setLoadingPageDuring(final Context ct, int time) {
		setLoadingPage(ct);
		// The no-argument Handler binds to the calling thread's Looper, so this must run on a
		// thread that has one. The timer does not check which overlay it closes: if the page is
		// cancelled and shown again within time ms, it removes the new one.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				cancel(ct);
			};
		}.sendEmptyMessageDelayed(0, time);
	}
	
	/**
	 * 取消加载画面
	 * 
	 * @param ct 
	 * 		 传null时，使用显示加载画面时的Context
	 */
	public void cancel(Context ct) {
		if(ct == null)
			ct = mCt;
		
		try {
			if (mLoadingView != null && mLoadingView.getParent() != null) {
				mLoadingImg.clearAnimation();
				WindowManager windowManager = (WindowManager) ct
						.getSystemService(Context.WINDOW_SERVICE);
				windowManager.removeViewImmediate(mLoadingView);
				mLoadingView = null;
				mLoadingImg = null;
			}
		} catch (Exception e) {
			// Any failure during removal is logged and swallowed, and the references are left as
			// they were.
			Logger.error("", e);
		}
	}
}
