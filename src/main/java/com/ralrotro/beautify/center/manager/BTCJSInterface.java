/*
 * Bridges the beautify center's web page to native Android code: the page calls the
 * JavaScript-exposed methods to ask whether lock-screen themes, wallpapers, widget themes or
 * promoted apps are present or in use, to download, pause or apply them, to fetch and click native
 * ads, and to change the host activity's title bars and window flags. Each item is keyed by a
 * source type string plus an id, and the same key shapes file paths and the status callbacks.
 * Bridge calls do not arrive on the UI thread, so every view change and every loadUrl callback
 * into the page's WebInterface object is posted to the main thread. The ad methods share the
 * currentNativeAdvertise cursor, and the bar methods share the static isSecondView flag.
 */
package com.ralrotro.beautify.center.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import api.beautyC.importGDT.GDTAQueryAPI_beauC;
import api.beautyC.importGDT.GDTstreamAPI_beauC;
import api.beautyC.importGDT.bean.SDKBeanAPI_NativeADData;

import com.b.c.Logger;
import com.b.h.Threads;
import com.b.i.Packages;
import com.b.i.Toasts;
import com.b.i.Screen;
import com.ralrotro.beautify.center.BTCInit;
import com.ralrotro.beautify.center.R;
import com.ralrotro.beautify.center.activity.BTCDialogDownloadActivity;
import com.ralrotro.beautify.center.activity.BTCMainActivity;
import com.ralrotro.beautify.center.bean.BTCNativeAdverserBean;
import com.ralrotro.beautify.center.manager.lockscreen.BTCThemeHelper;
import com.ralrotro.beautify.center.manager.lockscreen.BTCThemeUtils;
import com.ralrotro.beautify.center.manager.wallpaper.BTCRalrotroWallpaperManager;
import com.ralrotro.beautify.center.manager.wallpaper.BTCWallPaperUtils;
import com.ralrotro.beautify.center.utils.BTCBusinessUtils;
import com.ralrotro.beautify.center.utils.BTCInternationalManager;
import com.ralrotro.beautify.center.utils.BTCJsonUtils;
import com.ralrotro.beautify.center.utils.BTCPathConstanceBeautifyCenter;

import java.io.File;

public class BTCJSInterface {

	BTCMainActivity mActivity;
	Context mContext;

	/**
	 * Target of the javascript WebInterface status callbacks; it stays null when the one-argument
	 * constructor is used.
	 */
	public WebView mCenterWebView;
	/**
	 * Returned to the page by getAppName, which substitutes "wallpaper" when it is empty or null.
	 */
	private String appName;

	/**
	 * Index of the next native ad to hand to the page; it advances only after an ad is serialized,
	 * and it also numbers the element names that clickNativeElement parses back.
	 */
	public int currentNativeAdvertise = 0;

	/**
	 * Static, so it is shared by every instance; true while the detail title bar is showing, set
	 * by switch2DetailBar and cleared by switch2NavigationBar.
	 */
	public static boolean isSecondView = false;

	public BTCJSInterface(final BTCMainActivity mActivity,
						  WebView mCenterWebView, String appName) {
		super();
		mContext = mActivity.getApplicationContext();
		this.mActivity = mActivity;
		this.mCenterWebView = mCenterWebView;
		this.appName = appName;
	}

	/**
	 * Leaves mCenterWebView and appName null, so methods that call back into the page or read the
	 * name fall back or skip their callbacks.
	 */
	public BTCJSInterface(final BTCMainActivity mActivity) {
		super();
		mContext = mActivity.getApplicationContext();
		this.mActivity = mActivity;
	}

	@JavascriptInterface//页面加载TabBar内容
	public void setTabJson(String tabsJsonData) {

		// An empty or null payload is ignored, so the activity's tabs keep their current state.
		if (!TextUtils.isEmpty(tabsJsonData)) {
			mActivity.setTabFromJS(tabsJsonData);
		}

	}
	
	@JavascriptInterface//页面element是否存在，exists
	public boolean isExists(String sourceId, String localId) {  
         // Lock-screen ids are compared with underscores removed, e.g. "abc_def" looks for theme
         // "abcdef"; an empty id falls through to the final false.
         if ("ralrotro_lockscreenTheme".equals(sourceId)) { 
        	 if (!TextUtils.isEmpty(localId)) {
				 if (localId.contains("_")) {
					 localId = localId.replaceAll("_","");
				 }
				return (BTCThemeHelper.isExistsThemeZipFile(localId));  
			}
         } else if ("ralrotro_wallpaper".equals(sourceId)) {            
        	 // Wallpapers are stored under the full key, e.g. source "ralrotro_wallpaper" and id
        	 // "12" give "ralrotro_wallpaper_12".
        	 if (BTCThemeHelper.isExistsWallPaper(sourceId+"_"+localId)) {
        		 return true;
        	 }else {
				 return false;
             }             
         }  else if ("ralrotro_weatherWidgetTheme".equals(sourceId)) {
        	 return false;
         }else if ("advert_app".equals(sourceId)) {
        	 // For promoted apps the id is the package name, so existing means installed.
        	 if (Packages.isInstalled(this.mContext, localId)) {
				return true;
			}
             return false;
         } 
         return false;
	}
	
	@JavascriptInterface //页面element是否被用,isUsed
	public boolean isUsed(String sourceId, String localId) {
		 if ("ralrotro_lockscreenTheme".equals(sourceId)) {
			if (!TextUtils.isEmpty(localId)) {
				if (localId.contains("_")) {
					localId = localId.replaceAll("_","");
				}
	        	// Compares against the stored current theme using the same underscore-free form
	        	// that isExists uses.
	        	String used=BTCThemeUtils.getUsedTheme();
	        	if (!TextUtils.isEmpty(used) && used.equals(localId)) {
	        		return true;
				}
	        	return false;
			}
        } else if ("ralrotro_wallpaper".equals(sourceId)) {
        	// The stored wallpaper is matched by the full type_id key, not the bare id.
        	String used=BTCWallPaperUtils.getUsedWallPaper();
        	if (!TextUtils.isEmpty(used) && used.equals(sourceId+"_"+localId)) {
        		return true;
			}            
            return false;
        }
		 return false;
	}

	
	@JavascriptInterface//点击下载，download
	public void download(final String type, final String id, String url, final String element) {  
		 try {  
		
	         // Every branch checks its file name with isFileName before starting, so an id with a
	         // path separator starts no download.
	         if ("ralrotro_lockscreenTheme".equals(type)) {            
	        	 // 中国地区才使用idotools下载
				if (BTCInternationalManager.currentCountryIsChina()) {
					if (!TextUtils.isEmpty(id) && isFileName(id.replace("_", ""))) {
						// The callback receives the type, id and element so it can report progress
						// for this item back to the page.
						BTCDownloadCallBack callBack = new BTCDownloadCallBack(url, BTCThemeUtils.getThemeDLPath(id.replace("_", "")), id, type, element,mCenterWebView);
						BTCDownloadManager.getInstance().download(url, BTCThemeUtils.getThemeDLPath(id.replace("_", "")), true,false, callBack);
					}
				} else {
					// google play
					BTCBusinessUtils.openGooglePlayByPkg(url, false);
					// 返回 仍需刷新
					mActivity.fromHomeBack = true;
					// Outside China nothing is downloaded here, so the page is told at once that
					// the item is not downloading; loadUrl must run on the main thread.
					Threads.postToMainThread(new Runnable() {
						@Override
						public void run() {
							if (mCenterWebView != null) {
								mCenterWebView.loadUrl("javascript:WebInterface.setDownloadStatus('" + type + "','" + id + "',false)");
							}
						}
					});
				}
	        } else if ("ralrotro_wallpaper".equals(type)) {            
	        	 if (isFileName(type + "_" + id)) {
	        		 BTCDownloadCallBack callBack=new BTCDownloadCallBack(url,null,id,type,element,mCenterWebView);
		             String wallpaperFileName=url.substring(url.lastIndexOf(""));
		             BTCDownloadManager.getInstance().download(url,BTCThemeUtils.getWallPaperDLPath(type+"_"+id, wallpaperFileName), true,false, callBack);
	        	 }
	        } else if ("ralrotro_weatherWidgetTheme".equals(type)) {  
	        	// Widget themes download only when getWidgetZipFile returns true.
	        	if (BTCThemeHelper.getWidgetZipFile() && isFileName(type + "_" + id)) {
					BTCDownloadCallBack callBack = new BTCDownloadCallBack(url, BTCThemeUtils.getWidgetDLPath(type+"_"+id), id, type, element,mCenterWebView);
					BTCDownloadManager.getInstance().download(url, BTCThemeUtils.getWidgetDLPath(type + "_" + id), true,false, callBack);
				}
	        } else if ("advert_app".equals(type)) { 
        	 	 //已经下载安装，不在下载；否则开始下载
        	 if (!Packages.isInstalled(this.mContext, id) && isFileName(type + "_" + id)) {
	        		BTCDownloadCallBack callBack=new BTCDownloadCallBack(url,null,id,type,element,mCenterWebView);
				BTCDownloadManager.getInstance().download(url, BTCThemeUtils.getAdvertAppDLPath(type+"_"+id), true,false, callBack);
			}
        	
	         }       
	        
	         
	 	} catch (Exception e) {  
	         // Any failure, such as a null url, is only logged, and the page receives no status
	         // callback.
	         e.printStackTrace();  
	   }  
	}  

	@JavascriptInterface
	public void pauseDownload(String type, String id, String url, String element) {
			// Downloads are cancelled by url alone; the other arguments are not used.
			BTCDownloadManager.getInstance().cancel(url);
	}
	
	@JavascriptInterface//点击应用，相当于切换
	public void use(final String type,final String id) {
        String usePath = null;
        Logger.info(type);
		 if ("ralrotro_lockscreenTheme".equals(type)) {
			// Applying a lock-screen theme needs the separate lock-screen app; its BootInvoker
			// service receives the underscore-free theme package.
			if (Packages.isInstalled(this.mContext,
					"com.zenvivel.flashlockscreen")) {
				if (!TextUtils.isEmpty(id)) {
					 String themePkg = id.contains("_") ? id.replace("_","") : id;
					 Intent i = new Intent();
					 i.setClassName("com.zenvivel.flashlockscreen", "com.zenvivel.fls.BootInvoker");
				     i.putExtra("invoke_type", "theme");
				     i.putExtra("theme_pkg", themePkg);
				     mContext.startService(i);
				}
			}else{
				// 下载apk
				downloadLockScreenApk();
				Threads.postToMainThread(new Runnable() {
					@Override
					public void run() {
						// The page is told the theme was not applied, because only the app install
						// flow was started.
						mCenterWebView.loadUrl("javascript:WebInterface.setUseStatus('"+type+"','"+id+"',false)");
					}
				});
			}
		 } else if ("ralrotro_wallpaper".equals(type)) {            
			 // Scans the wallpaper directory for a file whose name contains the id; when several
			 // match, the last one listed wins, and with none usePath stays null.
			 File f = new File(BTCThemeHelper.WALLPAPER_PATH);
		       if(f.exists() && f.isDirectory()) {
				    for(final File file : f.listFiles()) {
				       if(file.getName().contains(id)) {
						   usePath = file.getPath();
				       }
				    }
		       }
	       // Only a successful set refreshes the activity, reports used=true to the page and
	       // broadcasts the theme-changed action.
	       if (BTCRalrotroWallpaperManager.getInstance().setWallpaperAsPath(usePath)) {
			   BTCInit.startAct(mActivity);
			   Threads.postToMainThread(new Runnable() {
				   @Override
				   public void run() {
					   mCenterWebView.loadUrl("javascript:WebInterface.setUseStatus('"+type+"','"+id+"',true)");
				   }
			   });
			    Intent intent=new Intent();
				intent.setAction("com.zenvivel.theme.changed");
				mContext.sendBroadcast(intent);
	       }
		 } else if ("advert_app".equals(type) && isFileName(type + "_" + id)) {
			 // Opens the app if installed, or else installs the APK stored under the advert-app
			 // path plus type_id.
			 Packages.openOrInstall(mContext,BTCPathConstanceBeautifyCenter.ADVERTAPP_PATH+type+"_"+id,id);
		 }

    }
	/**
	 * Accepts a single path segment only: "a/b" fails because getName returns "b", and empty, "."
	 * and ".." are rejected outright.
	 */
	private static boolean isFileName(String name) {
		return !TextUtils.isEmpty(name) && !".".equals(name) && !"..".equals(name)
				&& new File(name).getName().equals(name);
	}

	/**
	 * Relative to the public storage root, inside the Downloads folder.
	 */
	private static final String OPENURL_TYPE_LOCKER_THEME = Environment.DIRECTORY_DOWNLOADS + File.separator + "iDoLockscreen";//相对路径
	protected void downloadLockScreenApk(){
		File apk=Environment.getExternalStoragePublicDirectory(OPENURL_TYPE_LOCKER_THEME+File.separator+"flashlockscreen.apk");
		// downloadEndID of -1 is taken as no download running; then an APK already on disk is
		// installed and the install is recorded in analytics.
		if (BTCDialogDownloadActivity.downloadEndID==-1&&apk!=null&&apk.exists()) {
			Packages.install(mContext,apk.getAbsolutePath());
			BTCInit.analytics.capture("theme_lockscreen_install");
		} else if (BTCDialogDownloadActivity.downloadEndID!=-1) {
			// A download is already running, so the user only gets a toast.
			Toasts.show(mContext.getResources().getString(R.string.btc_string_downloading),0);
		}else {			
			// No APK and no download yet: the download dialog activity starts one.
			Intent mIntent=new Intent(mActivity,BTCDialogDownloadActivity.class);
			mActivity.startActivity(mIntent);
		}
    }


	@JavascriptInterface
	public String getNativeElement() {

		if (a.iSDK_Constance.showLog) {
			Logger.debug("iSDK_Constance.hasSDK_GDT:"+ a.iSDK_Constance.hasSDK_GDT);
			Logger.debug("GDTstreamAPI_beauC.getInstance():"+GDTstreamAPI_beauC.getInstance());
		}

		// Any failure here is logged, and null is returned so the page gets no ad.
		if (a.iSDK_Constance.hasSDK_GDT) {
			try {
				GDTstreamAPI_beauC instance = GDTstreamAPI_beauC.getInstance();
				if (instance != null) {
					if (!instance.getnativeADDataRefStreamList().isEmpty()) {
						if (currentNativeAdvertise < instance.getnativeADDataRefStreamList().size()) {

							// Preloads more ads when at most one is left: with 5 ads and the
							// cursor at 4, 5 - 4 = 1 triggers a load, and ad 4 is still returned.
							if (instance.getnativeADDataRefStreamList().size()-currentNativeAdvertise <=1) {
								// 再加载一波广告
								BTCInit.loadStreamAD(mContext.getApplicationContext());
							}

							SDKBeanAPI_NativeADData nativeADData = (SDKBeanAPI_NativeADData) instance.getnativeADDataRefStreamList().get(currentNativeAdvertise);

							if (nativeADData != null) {
								return btcNativeAdverseBeanToJson(nativeADData);
							}
						}else {
							// The cursor has passed the end of the list, so nothing is returned
							// this time and a reload is requested for later calls.
							BTCInit.loadStreamAD(mContext.getApplicationContext());
						}
					}else {
						BTCInit.loadStreamAD(mContext.getApplicationContext());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private String btcNativeAdverseBeanToJson(SDKBeanAPI_NativeADData nativeADData) {
		if (a.iSDK_Constance.hasSDK_GDT) {
			// The element name carries the cursor value, e.g. "elem_3", which clickNativeElement
			// later parses back to index 3.
			String ele_name = "elem_" + currentNativeAdvertise;
			//自定义广告bean
			BTCNativeAdverserBean bean = new BTCNativeAdverserBean("native_gdt", ele_name, nativeADData.isAPP(), nativeADData.getAPPScore(), nativeADData.getAPPStatus(), nativeADData.getTitle(), nativeADData.getDesc(), nativeADData.getIconUrl(), nativeADData.getImgUrl(), nativeADData.getDownloadCount(), nativeADData.getAPPPrice() + "");
			String nativeAdverserJson = BTCJsonUtils.toJson(bean);

			if (!TextUtils.isEmpty(nativeAdverserJson)) {
				// The cursor moves only after JSON was produced, so a failed conversion retries
				// the same ad next time.
				currentNativeAdvertise++;

				// 曝光时加载到内存
				GDTAQueryAPI_beauC instance = GDTAQueryAPI_beauC.getInstance();
				if (instance != null) {
					instance.loadImage(mCenterWebView,nativeADData.getImgUrl(),true,true);
				}
				// Serving the ad to the page counts as its exposure: the image is loaded, the
				// exposure is reported and the view event is recorded.
				nativeADData.onExposured(mCenterWebView);

				//自定义统计：广告view
				BTCInit.analytics.capture("NativeAds_view_stream");

				return nativeAdverserJson;
			}

		}
		return null;
	}



	@JavascriptInterface
	public void clickNativeElement(String type, String id) {
		if (a.iSDK_Constance.hasSDK_GDT) {
			try {
				GDTstreamAPI_beauC instance = GDTstreamAPI_beauC.getInstance();
				if (instance != null) {
					if (!instance.getnativeADDataRefStreamList().isEmpty()) {
						if (!TextUtils.isEmpty(id)) {
							// Takes the digits after the last underscore of the element id, e.g.
							// "elem_7" gives 7; a non-numeric suffix throws and is caught below.
							int index = Integer.parseInt(id.substring(id.lastIndexOf("_")+1,id.length()));
							if (index < instance.getnativeADDataRefStreamList().size()) {
								SDKBeanAPI_NativeADData nativeADData = (SDKBeanAPI_NativeADData) instance.getnativeADDataRefStreamList().get(index);
								if (nativeADData != null) {
									nativeADData.onClicked(mCenterWebView);
									//自定义统计
									BTCInit.analytics.capture("NativeAds_click_stream");
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@JavascriptInterface
	public String getAppName() {
		return TextUtils.isEmpty(appName) ? "wallpaper" : appName;
	}

	@JavascriptInterface
	public void exitBeautificationCenter() {
		// Teardown runs on the main thread; afterwards mActivity and mContext are null, and the
		// guards in later callbacks rely on that.
		if (mCenterWebView != null) {
			Threads.postToMainThread(new Runnable() {
				@Override
				public void run() {
					if (mActivity != null && mActivity.webViewFragment != null) {
						mActivity.webViewFragment.destroyResouce();
					}
					mActivity = null;
					mContext = null;
				}
			});
		}
	}

	@JavascriptInterface
	public void switch2DetailBar(final String title, final String type, final String shareUrl) {
		isSecondView = true;
		Threads.postToMainThread(new Runnable() {
			@Override
			public void run() {
				if (mActivity != null) {
					mActivity.ll_home_title.setVisibility(View.GONE);
					mActivity.rl_second_title_layout.setVisibility(View.VISIBLE);
					mActivity.tv_content_title.setText(title);
					// The share URL is stored as the type string followed directly by the url,
					// with no separator.
					mActivity.shareUrl = type + shareUrl;
					// The page-switch broadcast goes out only when the activity has enabled
					// canGetSwitchPageAction.
					if (mActivity.canGetSwitchPageAction) {
						mActivity.sendBroadcast(new Intent("action_home2detail_page"));
					}
				}
			}
		});
	}

	@JavascriptInterface
	public void switch2NavigationBar() {
		isSecondView = false;
		Threads.postToMainThread(new Runnable() {
			@Override
			public void run() {
				if (mActivity != null) {
					mActivity.ll_home_title.setVisibility(View.VISIBLE);
					mActivity.rl_second_title_layout.setVisibility(View.GONE);
					if (mActivity.canGetSwitchPageAction) {
						mActivity.sendBroadcast(new Intent("action_detail2home_page"));
					}
				}
			}
		});
	}

	@JavascriptInterface//只返回三星品牌，其它为空
	public String getDeviceBrand() {
		try {
			String brand = Build.MANUFACTURER;
			// The match is case-sensitive, and every other manufacturer, or a failure reading it,
			// returns an empty string.
			if (!TextUtils.isEmpty(brand) && brand.contains("samsung")) {
				return brand;
			}
		} catch (Exception e) {
		}
		return "";
	}

	@JavascriptInterface
	public int getSystemVersion() {
		return Build.VERSION.SDK_INT;
	}

	@JavascriptInterface
	public void setAppDownloadUrlJson(String downloadUrlJson) {
		if (!TextUtils.isEmpty(downloadUrlJson)) {
			// Stores the raw JSON under "keyDownloadUrl" without parsing it.
			com.b.e.Prefs.put("keyDownloadUrl", downloadUrlJson);
		}
	}

	@JavascriptInterface
	public boolean openUrl(String url) {
		boolean isOpened = false;
		try {
			if (!TextUtils.isEmpty(url)) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(uri);
				// Returns true once the ACTION_VIEW intent is started; a missing handler or a null
				// activity is caught and returns false.
				mActivity.startActivity(intent);
				isOpened = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOpened;
	}

	@JavascriptInterface
	public void setStatusBarVisibility(final boolean visibility) {
		Threads.postToMainThread(new Runnable() {
			@Override
			public void run() {
				full(visibility);
			}
		});
	}

	@JavascriptInterface
	public void setTopBarVisibility(final boolean visibility) {
		Threads.postToMainThread(new Runnable() {
			@Override
			public void run() {
				// Both branches hide the home title; the flag only chooses whether the second
				// title bar shows.
				if (visibility) {
					mActivity.ll_home_title.setVisibility(View.GONE);
					mActivity.rl_second_title_layout.setVisibility(View.VISIBLE);
				} else {
					mActivity.ll_home_title.setVisibility(View.GONE);
					mActivity.rl_second_title_layout.setVisibility(View.GONE);
				}
			}
		});
	}

	@JavascriptInterface
	public void setTopBarColor(String color, String type) {
	}

	@JavascriptInterface
	public String getLanguageCode() {
		return BTCInternationalManager.getLanguage_Country();
	}

	@JavascriptInterface
	public int getScreenWidthDP() {
		return Screen.pxToDp(Screen.widthPx());
	}

	@JavascriptInterface
	public String getScreenSizeLevel() {
		// Buckets by density: 120 or less is "ldpi", 121 to 160 is "mdpi", and anything higher,
		// e.g. 240, is "hdpi".
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		int densityDpi = metrics.densityDpi;
		if (densityDpi <= 120) {
			return "ldpi";
		} else if (densityDpi > 120 && densityDpi <= 160) {
			return "mdpi";
		}
		return "hdpi";
	}

	// true 显示状态栏，false 全屏
	final void full(boolean visibility) {
		// true clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS so the status bar shows; false
		// sets both so the content covers the whole screen.
		if (mActivity != null) {
			if (visibility) {
				WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
				attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
				mActivity.getWindow().setAttributes(attributes);
				mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			} else {
				WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
				attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
				mActivity.getWindow().setAttributes(attributes);
				mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			}
		}
	}
	
}
