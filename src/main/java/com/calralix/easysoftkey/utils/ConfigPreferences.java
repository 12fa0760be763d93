/*
 * Typed getters and setters for the app's persisted settings: floating button visibility, alpha
 * and size, desktop-only mode, a notification flag, a kill location, panel and theme names, a
 * button time and three lists. Each getter opens the preferences again and supplies its own
 * default, so each default lives only at its read site. The lists are stored as Base64 strings
 * made by CommonUtils.serializeList and are read back with deserializeList.
 */
package com.calralix.easysoftkey.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every setting lives in the private "global_config" preferences file and is written through
 * SharedPreferencesCompat.commitEditor. Keys are persisted, so renaming one loses stored values. Boxed
 * arguments are unboxed on put, so null arguments throw.
 */
public class ConfigPreferences {

	/**
	 * Defaults to true, so the app counts as starting for the first time until false is written.
	 */
	public static boolean isFirstStart(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("first_start", true);
	}

	public static void setFirstStart(Context context, Boolean value) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("first_start", value);
		SharedPreferencesCompat.commitEditor(editor);
	}

	/**
	 * Defaults to true: the floating button is shown until a false value is stored.
	 */
	public static boolean isFloatButtonShown(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("is_display_float_button", true);
	}

	public static void setFloatButtonDisplayed(Context context, Boolean value) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("is_display_float_button", value);
		SharedPreferencesCompat.commitEditor(editor);
	}

	/**
	 * Defaults to false, so desktop-only mode stays off until set.
	 */
	public static boolean isDesktopOnly(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("desktop_only", false);
	}

	public static void setDesktopOnly(Context context, Boolean value) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("desktop_only", value);
		SharedPreferencesCompat.commitEditor(editor);
	}

	/**
	 * Defaults to false when nothing has been stored.
	 */
	public static boolean isFloatNotificationShown(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("float_button_isShow_Notification", false);
	}

	public static void setFloatNotificationShown(Context context, Boolean value) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("float_button_isShow_Notification", value);
		SharedPreferencesCompat.commitEditor(editor);
	}

	/**
	 * The location is kept as a raw string with default "0,0". The getter name uses FloatKill and
	 * the setter FloatButtonKill, but both use the same key.
	 */
	public static String getFloatKillLocation(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		return sharedPreferences.getString("float_button_kill_location", "0,0");
	}

	public static void setFloatButtonKillLocation(Context context, String value) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("float_button_kill_location", value);
		SharedPreferencesCompat.commitEditor(editor);
	}

	/**
	 * The button's image alpha, 0–255 as the settings bar stores it. Defaults to 255.
	 */
	public static int getFloatAlpha(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		return sharedPreferences.getInt("float_alpha_int", 255);
	}

	/**
	 * There is no range check here; any int is stored as given.
	 */
	public static void setFloatAlpha(Context context, int alpha) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("float_alpha_int", alpha);
		SharedPreferencesCompat.commitEditor(editor);
	}

	public static int getFloatScale(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		// The default is 50 dp in pixels for the current density, for example 100 at density 2.0
		// (100.5 truncated). A saved value is a fixed pixel count and does not follow later
		// density changes.
		return sharedPreferences.getInt("float_scale", CommonUtils.dp2px(context, 50f));
	}

	public static void setFloatScale(Context context, int scale) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("float_scale", scale);
		SharedPreferencesCompat.commitEditor(editor);
	}

	public static String getPanelName(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		// Panel and theme names both default to Constants.themeDefault but use separate keys, so
		// changing one leaves the other as stored.
		return sharedPreferences.getString("panel_name", Constants.themeDefault);
	}

	public static void setPanelName(Context context, String panelName) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("panel_name", panelName);
		SharedPreferencesCompat.commitEditor(editor);
	}
	
	public static String getThemeName(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		return sharedPreferences.getString("theme_name", Constants.themeDefault);
	}
	
	public static void setThemeName(Context context, String themeName) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("theme_name", themeName);
		SharedPreferencesCompat.commitEditor(editor);
	}

	public static Long getBtnTime(Context context){
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		// Returns -1 when nothing has been stored. The primitive long is boxed, so the result is
		// never null.
		return sharedPreferences.getLong("btntime", -1);
	}

	public static void setBtnTime(Context context, Long time){
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putLong("btntime", time);
		SharedPreferencesCompat.commitEditor(editor);
	}
	
	/**
	 * Returns null when the key is absent or the stored string fails to deserialize. Callers must
	 * handle null; unreadable data stays stored until it is overwritten.
	 */
	public static ArrayList<HashMap<String, Object>> getPanel1Functions(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		String serializeStr = sharedPreferences.getString("panel1_function", null);
		
		if(serializeStr != null) {
			try {
				ArrayList<HashMap<String, Object>> result = CommonUtils.deserializeList(serializeStr);
				return result;
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * If serialization fails, nothing is written and the previous value remains. A null array is
	 * serialized as a null object and reads back as null.
	 */
	public static void setPanel1Functions(Context context, ArrayList<HashMap<String, Object>> array) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		try {
			String serializeStr = CommonUtils.serializeList(array);
			editor.putString("panel1_function", serializeStr);
			SharedPreferencesCompat.commitEditor(editor);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same contract as getPanel1Functions, but under the "panel2_function" key.
	 */
	public static ArrayList<HashMap<String, Object>> getPanel2Functions(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		String serializeStr = sharedPreferences.getString("panel2_function", null);
		
		if(serializeStr != null) {
			try {
				ArrayList<HashMap<String, Object>> result = CommonUtils.deserializeList(serializeStr);
				return result;
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * A failed serialization writes nothing, keeping the earlier panel 2 value.
	 */
	public static void setPanel2Functions(Context context, ArrayList<HashMap<String, Object>> array) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		try {
			String serializeStr = CommonUtils.serializeList(array);
			editor.putString("panel2_function", serializeStr);
			SharedPreferencesCompat.commitEditor(editor);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same contract as the panel getters: the result is null when the key is absent or cannot be
	 * read back.
	 */
	public static ArrayList<HashMap<String, Object>> getCommonUseTasks(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		String serializeStr = sharedPreferences.getString("common_use_tasks", null);
		
		if(serializeStr != null) {
			try {
				ArrayList<HashMap<String, Object>> result = CommonUtils.deserializeList(serializeStr);
				return result;
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * A failed serialization writes nothing, keeping the earlier common-use task list.
	 */
	public static void setCommonUseTasks(Context context, ArrayList<HashMap<String, Object>> array) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("global_config", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		try {
			String serializeStr = CommonUtils.serializeList(array);
			editor.putString("common_use_tasks", serializeStr);
			SharedPreferencesCompat.commitEditor(editor);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
