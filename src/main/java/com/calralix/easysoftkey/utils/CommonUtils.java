/*
 * Static helpers for device actions and their support code: going home, locking the screen,
 * back/recents, the notification panel, mobile data and Bluetooth state, recent tasks, the
 * foreground app, bitmaps and list persistence. Several actions check the SDK level and then pick
 * a public API, reflection on hidden framework methods, or a shell key event. Reflection failures
 * are printed and swallowed, so callers get a default value or nothing happens. serializeList and
 * deserializeList form the Base64 round trip that ConfigPreferences uses to store its lists.
 */
package com.calralix.easysoftkey.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvivel.umlibrary.UmengAnalytics;
import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.activity.AdiminActivity;
import com.calralix.easysoftkey.broadcastReceiver.AdminReceiver;
import com.calralix.easysoftkey.service.MyAccessibilityService;
import com.calralix.easysoftkey.view.FloatDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonUtils {
	
	/**
	 * Logs an analytics event named "home", then starts the activity that answers the HOME
	 * category. If none resolves, the exception is printed and nothing else happens.
	 */
	public static void goHome(Context context) {
        UmengAnalytics.INSTANCE.onEvent(context.getApplicationContext(), "home");
		try {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			// FLAG_ACTIVITY_NEW_TASK is required when the context passed in is not an Activity,
			// such as a service or the application context.
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startMain.addCategory(Intent.CATEGORY_HOME);
			context.startActivity(startMain);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Calls the hidden getMobileDataEnabled by reflection. The Boolean stays null if lookup or
	 * invocation fails, and the return check turns that null into false. The context argument is
	 * not read.
	 */
	public static boolean getMobileDataEnabled(Context context, ConnectivityManager manager) {
		Boolean isEnabled = null;
		Class<?> mClass = manager.getClass();
		try {
			Method method = mClass.getMethod("getMobileDataEnabled");
			isEnabled = (Boolean)method.invoke(manager);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return isEnabled != null && isEnabled;
	}
	
	/**
	 * Makes the hidden setMobileDataEnabled(boolean) accessible and invokes it. The four
	 * reflective exceptions are printed and swallowed; any other runtime exception reaches the
	 * caller.
	 */
	public static void setMobileDataEnabled(boolean enabled, Context context, ConnectivityManager manager) {
		try {
			Method method = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
			method.setAccessible(true);
			method.invoke(manager, enabled);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A null adapter is reported as STATE_OFF, so callers can compare against the BluetoothAdapter
	 * state constants without a null check.
	 */
	public static int getBluetoothState(BluetoothAdapter bluetoothAdapter) {
		if(bluetoothAdapter != null) {
			return bluetoothAdapter.getState();
		} else {
			return BluetoothAdapter.STATE_OFF;
		}
	}
	
    /**
     * Starts the still-image camera action as a new task. Nothing is caught here, so
     * ActivityNotFoundException reaches the caller when no camera app handles it.
     */
    public static void openCamera(Context context) {
        Intent intent = new Intent();
        // 开启摄像机
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.media.action.STILL_IMAGE_CAMERA");
        context.startActivity(intent);
    }
    
	/**
	 * Locks only when AdminReceiver is already an active device admin. Otherwise it opens
	 * AdiminActivity and returns without locking, so a call made before admin is granted only
	 * shows that screen.
	 */
	public static void lockScreen(Context context) {
        UmengAnalytics.INSTANCE.onEvent(context.getApplicationContext(), "lockscreen");
    	DevicePolicyManager policyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName adminReceiver = new ComponentName(context,AdminReceiver.class);
        boolean admin = policyManager.isAdminActive(adminReceiver);
        if (!admin) {
        	Intent intent = new Intent(context,AdiminActivity.class);
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // Uses the admin state read before AdiminActivity was started, so granting admin there
        // does not lock during this same call.
        if (admin) {
			policyManager.lockNow();
        }
	}

    @SuppressLint("InflateParams")
	public static void performBackAction(final Context context, int flag) {
        UmengAnalytics.INSTANCE.onEvent(context.getApplicationContext(), "return");
		// getSdkVersion returns 0 when Build.VERSION.SDK cannot be parsed, which sends the call
		// down the pre-16 shell branch.
		if(getSdkVersion() >= 16) {
			if(! isAccessibilityServiceEnabled(context)) {
                //系统暂时没有启用辅助功能并且此设备系统版本在Android4.1以上
                final View keyBackView = LayoutInflater.from(context).inflate(R.layout.start_key_back, null);
                Button openSetting = (Button) keyBackView.findViewById(R.id.accessibility_settings_button);
                ImageView closeBtn = (ImageView) keyBackView.findViewById(R.id.key_back_close);

                closeBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						FloatDialog.getInstance(context).removeViewSafely(keyBackView);
					}
				});

                openSetting.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						FloatDialog.getInstance(context).removeViewSafely(keyBackView);
						SettingsUtils.openAccessibilitySettings(context);
					}
				});

				// The floating panel is hidden before the prompt is added. Both buttons remove the
				// prompt through the same FloatDialog instance, and the settings button then opens
				// the accessibility settings page.
				FloatDialog.getInstance(context).hide();
                FloatDialog.getInstance(context).addViewSafely(keyBackView);

			} else {
                Intent intent = new Intent(context,MyAccessibilityService.class);
				intent.putExtra("flag", flag);
                context.startService(intent);
			}
		} else {
			//Android 4.1以下
			 Vibrator vibrator=(Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);	
			 ShellManager shellManager = new ShellManager(context);
			 shellManager.sendKeyEvent(KeyEvent.KEYCODE_BACK);
			 vibrator.vibrate(30);
		}
	}


	/**
	 * Returns true only when accessibility is switched on globally and this app's service
	 * component appears in the colon-separated ENABLED_ACCESSIBILITY_SERVICES list.
	 */
	public static boolean  isAccessibilityServiceEnabled(Context context){
        int accessibilityEnabled = 0;

        try {
            // A missing ACCESSIBILITY_ENABLED setting leaves the value at 0, which counts as
            // disabled.
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                splitter.setString(settingValue);
                while (splitter.hasNext()) {
                    String accessibilityService = splitter.next();
                    // Example:
                    // "a.b/a.b.Svc:com.calralix.easysoftkey/com.calralix.easysoftkey.service.MyAccessibilityService"
                    // splits into two entries and matches on the second. Case is ignored, but the
                    // literal must follow any rename of the package or service class.
                    if (accessibilityService.equalsIgnoreCase("com.calralix.easysoftkey/com.calralix.easysoftkey.service.MyAccessibilityService")) {
                        return true;
                    }
                }
            }
        }
		return false;
	}

	public static void expandNotificationPanel(Context context) {
		// API 16 and lower call StatusBarManager.expand; higher levels call
		// expandNotificationsPanel.
		if(Build.VERSION.SDK_INT <= 16) {
			invokeStatusBarMethod(context, "expand");
		} else {
			invokeStatusBarMethod(context, "expandNotificationsPanel");
		}
	}
	
	/**
	 * Looks up StatusBarManager by class name and invokes the no-argument method name on the
	 * "statusbar" system service. Any failure is printed and ignored.
	 */
	private static void invokeStatusBarMethod(Context context, String name) {
		try {
			Object service = context.getSystemService("statusbar");
			Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
			Method method = statusbarManager.getMethod(name);
			method.invoke(service);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取任务管理器，填充到ArrayList<HashMap<String, Object>>中
	 */
	public static void loadRecentTasks(Context ctx, ArrayList<HashMap<String, Object>> data, int limit) {

		// removeAll(data) empties the caller's list, so afterwards it holds only this call's
		// results.
		data.removeAll(data);

		final PackageManager pm = ctx.getPackageManager();
		// Load the recent tasks
		final List<ActivityManager.RecentTaskInfo> recentTasks =
				((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE))
						.getRecentTasks(limit + 1, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
		// Read the first non-home activity
		ActivityInfo homeInfo = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).
				resolveActivityInfo(pm, 0);
		final int recentTasksSize = recentTasks.size();
		// One task more than limit was requested, so skipping the home activity can still yield
		// limit entries. Each skip raises limit by one while recentTasksSize still caps the loop.
		// Example: limit 4 asks for 5 tasks; if home is at index 1, limit becomes 5 and indexes 0,
		// 2, 3 and 4 fill four entries.
		for (int i = 0; i < recentTasksSize && i < limit ; i++) {

			HashMap<String, Object> task = new HashMap<>();
			ActivityManager.RecentTaskInfo info = recentTasks.get(i);
			Intent intent = new Intent(info.baseIntent);
			if (info.origActivity != null) {
				intent.setComponent(info.origActivity);
			}
			// Skip the current home activity.
			if (homeInfo != null &&
					homeInfo.packageName.equals(intent.getComponent().getPackageName()) &&
					homeInfo.name.equals(intent.getComponent().getClassName())) {
				limit ++;
				continue;
			}
			// Clears FLAG_ACTIVITY_RESET_TASK_IF_NEEDED and sets FLAG_ACTIVITY_NEW_TASK before
			// resolving. Only the resolved activity's icon, package name and label are stored, not
			// the intent.
			intent.setFlags((intent.getFlags() & ~Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			final ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
			if (resolveInfo != null) {
				final ActivityInfo activityInfo = resolveInfo.activityInfo;
				final String title = activityInfo.loadLabel(pm).toString();
				Drawable icon = activityInfo.loadIcon(pm);

				// Tasks that do not resolve, or that have an empty label or null icon, are dropped
				// without raising limit, so fewer than limit entries can come back.
				if (title != null && title.length() > 0 && icon != null) {
					task.put("icon", icon);
					task.put("packageName", activityInfo.packageName);
					task.put("title", title);
					data.add(task);
				}
			}
		}
	}
	
	/**  
	 * 获得属于桌面的应用的应用包名称  
	 *   
	 * @return 返回包含所有包名的字符串列表  
	 */
	private static List<String> getHomeLauncherPackages(Context context) {
		// Adds one entry per activity that answers the HOME intent, so a package with several home
		// activities appears more than once; the contains check in isLauncherForeground is
		// unaffected.
		List<String> names = new ArrayList<String>();
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo ri : resolveInfo) {
			names.add(ri.activityInfo.packageName);
		}
		return names;
	}
	
	/**
	 * 判断当前前台应用是否是桌面
	 */
	public static boolean isLauncherForeground(Context context) {
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String runningPackage;
		// Below API 21, the top activity of the most recent running task gives the package. From
		// 21 on, the process-state lookup in getForegroundPackage is used instead.
		if(Build.VERSION.SDK_INT < 21) {
			runningPackage = mActivityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
		} else {
			runningPackage = getForegroundPackage(context);
		}
		return getHomeLauncherPackages(context).contains(runningPackage);
	}

	// 通过反射获取到processState的值
	public static String getForegroundPackage(Context context) {

		// Returns the processName of the first process with IMPORTANCE_FOREGROUND whose hidden
		// processState field reads 2, or "aa" when no process qualifies.
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		//android 5.0以上 ----------------------------------
		Field processStateField = null;
		try {
			processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField(
                    "processState");
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
        ActivityManager.RunningAppProcessInfo runningProcess = null;
        for (ActivityManager.RunningAppProcessInfo process : processes) {

			if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				continue;
			}
			Integer procState = null;
			try {
				// If the field lookup above failed, processStateField is null and getInt throws,
				// which is caught. procState then stays null, every process is skipped, and the
				// result is "aa".
				procState = processStateField.getInt(process);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// processState 为 2 表示该进程处于最顶层
			if (procState != null && (procState == 2)) {
				runningProcess = process;
				break;
			}
		}
		return runningProcess != null ? runningProcess.processName : "aa";
	}
	
	public static void openMarket(Context context, String packageName) {
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			context.startActivity(goToMarket);
		} catch (Exception e) {
			Toast.makeText(context, "Couldn't launch the market !",Toast.LENGTH_SHORT).show();
		}
	}

	public static int dp2px(Context context, float dp) {
	    float scale = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 before truncating rounds positive values to the nearest pixel: 33 dp at
	    // density 1.5 gives 49.5 + 0.5 = 50.
	    return (int) (dp * scale + 0.5f);
	}
	
	public static int getSdkVersion() {
		int sdkVersion = 0;
		try {
			// Parses the string field Build.VERSION.SDK; a parse failure leaves the result at 0.
			sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return sdkVersion;
	}
	
    public static String getUmengChannel(Context ctx){
        ApplicationInfo appInfo;
        try {
            appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // The metadata value may be stored as an int or a string, and an int 1001 is returned
            // as "1001". A missing key, any other type, or a failure such as a null metaData
            // bundle gives null.
            Object channel = appInfo.metaData.get("UMENG_CHANNEL");
            if (channel instanceof Integer) {
                return ""+appInfo.metaData.getInt("UMENG_CHANNEL");
            } else if (channel instanceof String) {
                return appInfo.metaData.getString("UMENG_CHANNEL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static String getVersionName(Context context) {
        try {
        	// Walks every installed package looking for this app's own package name. Returns "" if
        	// no match is found or the lookup throws.
        	List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        	for (int i = 0; i < packageInfos.size(); i++) {
        		PackageInfo pack = packageInfos.get(i);
        		if(pack.packageName.equals(context.getPackageName())) {
        			return pack.versionName;
        		}
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
        return "";
    }

	public static String serializeList(ArrayList<HashMap<String, Object>> sampleNames) throws IOException{
        String serStr;

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);

        // Writes the whole list with Java serialization, then encodes it as Base64 with DEFAULT
        // flags, which wrap lines. Every key and value in the maps must be Serializable, or
        // writeObject throws NotSerializableException, which is an IOException.
        objectOutputStream.writeObject(sampleNames);
        serStr = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        objectOutputStream.close();

        return serStr;
    }
	
	@SuppressWarnings("unchecked")
	public static ArrayList<HashMap<String, Object>> deserializeList(String serStr) throws IOException, ClassNotFoundException {
		ArrayList<HashMap<String, Object>> sampleNames;
		byte[] byteArray = Base64.decode(serStr.getBytes(), Base64.DEFAULT);

		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
		ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
		// Reverses serializeList: the bytes are Base64-decoded and one object is read back. The
		// cast checks only that the object is an ArrayList, not its element types.
		sampleNames = (ArrayList<HashMap<String, Object>>) objectInputStream.readObject();
		objectInputStream.close();

		return sampleNames;
	}
	
	public static Bitmap toCircleBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		// The output is a new ARGB_8888 bitmap of the same size as the input, so pixels outside
		// the circle stay fully transparent.
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// The circle is centred on the bitmap with radius width/2, using integer division. For a
		// 200x100 bitmap the centre is (100, 50) and the radius 100, so the circle spans the full
		// height only near the middle and rounds off the left and right ends.
		canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
				bitmap.getWidth() / 2, paint);// 画圆形，参数一为圆形中心x坐标，参数二为圆形中心y坐标，参数三为半径，最后一个参数为画笔
		// SRC_IN keeps source pixels only where the circle drawn before them is opaque. Only the
		// alpha of 0xff424242 matters; its colour never shows in the result.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		
		return output;
	}

	/**
	 * Decodes a file, shrunk by an integer inSampleSize so the result stays close to the view
	 * size. The first pass with inJustDecodeBounds reads only the image dimensions.
	 */
	public static Bitmap decodeSampledBitmap(String pathName,
			int viewWidth, int viewHeight) {
		Bitmap bm = null;
		if (viewWidth > 0 && viewHeight > 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(pathName, options);
			// An exact size match, or bounds that could not be read (outWidth or outHeight of -1),
			// leads to a full-size decode.
			if (options.outWidth == viewWidth && options.outHeight == viewHeight) {
				return BitmapFactory.decodeFile(pathName);
			}
			if (options.outHeight == -1 || options.outWidth == -1) {
				return BitmapFactory.decodeFile(pathName);
			}
			// 计算合理的inSampleSize
			int heightRatio = options.outHeight / viewHeight;
			int widthRatio = options.outWidth / viewWidth;
			// 取宽高比例中较小的倍数，且不小于1
			int scale = Math.max(Math.min(heightRatio, widthRatio), 1);
			options.inSampleSize = scale;
			options.inJustDecodeBounds = false;
			bm = BitmapFactory.decodeFile(pathName, options);
		} else {
			// A view size of zero or less skips sampling and decodes at full size.
			return BitmapFactory.decodeFile(pathName);
		}
		return bm;
	}
}
