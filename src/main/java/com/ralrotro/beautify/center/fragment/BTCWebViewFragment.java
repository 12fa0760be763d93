/*
 * Hosts a WebView that shows the remote wallpaper store page and bridges it to native code.
 * onCreate registers a receiver for the status-update and theme-change actions, and each broadcast
 * is turned into a call to the page's WebInterface.updateStatus with escaped arguments.
 * onCreateView builds a new WebView inside theme_root, starts loading the URL from reload(), then
 * applies settings, clients and the JavaScript bridges "NativeInterface" and "errorPage". Links to
 * bundled assets or to the store's own host stay in the WebView, while others open in an external
 * browsable activity, and load errors switch to a bundled error page. onDestroy releases the
 * WebView and unregisters the receiver.
 */
package com.ralrotro.beautify.center.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralrotro.beautify.center.BTCInit;
import com.ralrotro.beautify.center.R;
import com.ralrotro.beautify.center.activity.BTCMainActivity;
import com.ralrotro.beautify.center.manager.BTCJSInterface;
import com.ralrotro.beautify.center.manager.lockscreen.BTCThemeUtils;
import com.ralrotro.beautify.center.utils.BTCConstans;
import com.ralrotro.beautify.center.utils.BTCInternationalManager;

import java.io.File;

/**
 * WebViewFragment
 * @encoding UTF-8
 */
@SuppressLint("JavascriptInterface")
public class BTCWebViewFragment extends BTCBaseFragment {
	/**
	 * Built and cached by the first reload() call. Later changes to appName or tabTimeStamp do not
	 * alter it.
	 */
	private String requestPath;
	WebView mWebView;
	/**
	 * True from initData until onDestroyView. getWebView returns null outside that window.
	 */
	private boolean mIsWebViewAvailable;
	ProgressBar progressbar;
	OnWebviewPageFinishedListener onWebviewPageFinishedListener;
	public RelativeLayout theme_root;
	private static final String ASSET_URI = "file:///android_asset/";
	public BTCJSInterface mBtcJsInterface;
	public static boolean hasInit = false;
	/**
	 * Sent by BTCLocalWallPaperFragment when a store wallpaper is applied or deleted.
	 */
	public static final String ACTION_UPDATE_WEBVIEW_STATUS = "update_webview_status";
	/**
	 * Also filtered by BTCLocalWallPaperFragment, which reloads its list when this action arrives.
	 */
	public static final String ACTION_THEME_CHANGE = "com.zenvivel.theme.changed";

    /*
	 * the params need to be set
     */
	private String tabTimeStamp;
	private String appName;

	/**
	 * Both values end up in the query string built by reload(). With the no-arg constructor,
	 * appName is later defaulted to "wallpaper", while a null tabTimeStamp is concatenated as the
	 * text "null".
	 */
	public BTCWebViewFragment(String tabTimeStamp, String appName) {
		super();
		this.tabTimeStamp = tabTimeStamp;
		this.appName = appName;
	}

	public BTCWebViewFragment() {
		super();
	}

	/**
	 * Escapes a value for use inside a single-quoted JavaScript string literal.
	 */
	private static String escapeJs(String value) {
		if (value == null) {
			return "null";
		}
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r")
				.replace("%", "\\u0025");
	}

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // Passes the sender's type and elementId straight into the page's status update.
                if (BTCWebViewFragment.ACTION_UPDATE_WEBVIEW_STATUS.equals(action)) {
					String type = intent.getStringExtra("type");
					String id = intent.getStringExtra("elementId");
					mWebView.loadUrl("javascript:WebInterface.updateStatus('" + escapeJs(type) + "','" + escapeJs(id) +"')");
                } else if (BTCWebViewFragment.ACTION_THEME_CHANGE.equals(action)) {
                    String themeName = BTCThemeUtils.getUsedTheme();
                    if (themeName != null) {
                        if (themeName.contains("")) {
                            themeName = themeName.replace("", "_");
                        }
                            // Theme changes are reported under the fixed type
                            // "ralrotro_lockscreenTheme", with the current lock-screen theme as
                            // the id.
                            mWebView.loadUrl("javascript:WebInterface.updateStatus('" + "ralrotro_lockscreenTheme" + "','" + escapeJs(themeName) + "')");
                    }
                }
            } catch (Exception e) {
                // This also catches calls made after destroyResouce has set mWebView to null.
                e.printStackTrace();
            }
        }
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Registered on the activity here and unregistered on the same activity in onDestroy, so
        // the pair must stay in these two callbacks.
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(BTCWebViewFragment.ACTION_UPDATE_WEBVIEW_STATUS);
        filter1.addAction(BTCWebViewFragment.ACTION_THEME_CHANGE);
        // the lock-screen app sends theme.changed too
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(mReceiver, filter1, Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, filter1);
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView always creates a new WebView, so any WebView left from a previous view is
		// destroyed first.
		if (mWebView != null) {
			mWebView.destroy();
		}
		View inflate = inflater.inflate(R.layout.btc_fragment_webview, container, false);
		initView(inflate);
		initData();
		return inflate;
	}

	private void initData() {
		try {
			// 初始化webview
			mIsWebViewAvailable = true;
			loadUrl();
			setWebviewSettings(mWebView.getSettings());
			setWebView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setWebView() {
        mWebView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (mWebView != null) {
					// Below API 19 the settings block images until loading ends, and they are
					// switched back on here.
					if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
						mWebView.getSettings().setLoadsImagesAutomatically(true);
					}
				}

				if (null != onWebviewPageFinishedListener) {
					onWebviewPageFinishedListener.onWebviewPageFinishedListener();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Asset URLs, and URLs on the same host as reload()'s store URL, load in this
				// WebView. Any other URL goes to an ACTION_VIEW intent, and a failure to start it
				// is only printed. Returning true in every case means the WebView never handles a
				// navigation by itself.
				Uri uri = Uri.parse(url);
				String host = uri.getHost();
				if (url.startsWith(ASSET_URI)
						|| (host != null && host.equalsIgnoreCase(Uri.parse(reload()).getHost()))) {
					view.loadUrl(url);
					return true;
				}
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					view.getContext().startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				theme_root.setBackgroundColor(Color.WHITE);
				// Loads the bundled error page, passing the current language and country so the
				// page can localise itself.
				String url = ASSET_URI + "errorPage.html?languageCode=" + BTCInternationalManager.getLanguage_Country();
				view.loadUrl(url);
			}

		});

		WebChromeClient mWebChromeClient = new WebChromeClient() {

			@Override
			public void onCloseWindow(WebView window) {
			}

			@Override
			public boolean onCreateWindow(WebView view,
										  boolean isDialog, boolean isUserGesture, Message resultMsg) {
				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden. Otherwise it is shown and set four points ahead, so 10
				// displays as 14 and 96 as 100.
				if (newProgress == 100) {
					progressbar.setVisibility(View.GONE);
				} else {
					if (progressbar.getVisibility() == View.GONE)
						progressbar.setVisibility(View.VISIBLE);
					progressbar.setProgress(newProgress + 4);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
									 JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

		};

		mWebView.setWebChromeClient(mWebChromeClient);

		// The analytics layer hooks into both the WebView and this chrome client.
		BTCInit.analytics.registerJSInterface(mWebView,mWebChromeClient);

        // The cast requires the host activity to be BTCMainActivity.
        mBtcJsInterface = new BTCJSInterface((BTCMainActivity) getActivity(),mWebView,appName);
		mWebView.addJavascriptInterface(mBtcJsInterface, "NativeInterface");

		// Exposes this fragment to page scripts as "errorPage". Its only annotated method, reload,
		// lets the error page fetch the store URL to retry.
		mWebView.addJavascriptInterface(this, "errorPage");
	}

	public void loadUrl() {
		// The default must be set before the first reload(), because requestPath is cached with
		// whatever appName holds at that point.
		if (TextUtils.isEmpty(appName)) {
			appName = "wallpaper";
		}
		// 壁纸
		mWebView.loadUrl(reload());
	}


	private void initView(View inflate) {
		mWebView = new WebView(getActivity());
		theme_root = (RelativeLayout) inflate.findViewById(R.id.theme_root);
		progressbar = (ProgressBar) inflate.findViewById(R.id.web_load_progress);
		LinearLayout.LayoutParams mLayoutParams =  new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 
		theme_root.addView(mWebView,mLayoutParams);

	}

	@SuppressLint("SetJavaScriptEnabled") public void setWebviewSettings(WebSettings mWebSettings) {
		// Both branches use the default cache mode. Only the image loading and hardware layer
		// differ by API level.
		if (Build.VERSION.SDK_INT < 19) {
			mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			// 页面加载完成前不自动加载图片
			mWebSettings.setLoadsImagesAutomatically(false);
		} else {
			mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			// 开启硬件加速层
			mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			mWebSettings.setLoadsImagesAutomatically(true);
		}
		// 设置WebView的渲染优先级
		mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Web databases are stored under the app's cache directory in h5DBCache.
		mWebSettings.setDatabasePath(
				getActivity().getCacheDir().getAbsolutePath() + File.separator + "h5DBCache");
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setDatabaseEnabled(true);
		mWebSettings.setGeolocationEnabled(true);
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebSettings.setSupportMultipleWindows(true);
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setSupportZoom(false);
	}

	public void setOnWebviewPageFinishedListener(OnWebviewPageFinishedListener listener) {
		onWebviewPageFinishedListener = listener;
	}

	public interface OnWebviewPageFinishedListener {
		void onWebviewPageFinishedListener();
	}

	@JavascriptInterface
	public String reload() {
		// Only the first call builds the URL: the base path for the region, then the language and
		// country, appName and tabTimestamp. The non-China variant also adds local=en_US.
		if (TextUtils.isEmpty(requestPath)) {
			if (BTCInit.isChina) {
				requestPath = BTCConstans.WALL_PAGER_PATH_China + BTCInternationalManager.getLanguage_Country()
						+ "&appName=" + appName
                        + "&tabTimestamp=" + tabTimeStamp;
			} else {
				requestPath = BTCConstans.WALL_PAGER_PATH_GP + BTCInternationalManager.getLanguage_Country()
						+ "&local=en_US" + "&appName=" + appName
                        + "&tabTimestamp=" + tabTimeStamp;
			}
		}
		return requestPath;
	}

	@Override
	public void onPause() {
		if (mWebView != null) {
			mWebView.onPause();
		}
		// Analytics pause and resume are reported alongside the WebView's own pause and resume.
		BTCInit.analytics.pagePause(getActivity(), this.getClass().getName());
		BTCInit.analytics.sessionPause(getActivity());
		super.onPause();
	}

	@Override
	public void onResume() {
		if (mWebView != null) {
			mWebView.onResume();
		}
		BTCInit.analytics.pageResume(getActivity(), this.getClass().getName());
		BTCInit.analytics.sessionResume(getActivity());
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Makes getWebView return null once the view hierarchy is gone, even though the WebView
		// itself is released only in onDestroy.
		mIsWebViewAvailable = false;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// The WebView is released before the receiver is unregistered.
		destroyResouce();
        getActivity().unregisterReceiver(mReceiver);
		System.gc();
		super.onDestroy();
	}

	/**
	 * Destory WebView.
	 */
	public void destroyResouce() {
		if (mWebView != null) {
			// The WebView is detached from its parent before being destroyed. Nulling the field
			// makes later callbacks see null.
			theme_root.removeView(mWebView);
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView = null;
		}
		if (mBtcJsInterface != null) {
			mBtcJsInterface = null;
		}

	}

	/**
	 * Get a WebView.
	 * 
	 * @return the WebView, or null once the view is destroyed
	 */
	public WebView getWebView() {
		// Returns null outside the window between initData and onDestroyView.
		return mIsWebViewAvailable ? mWebView : null;
	}

}
