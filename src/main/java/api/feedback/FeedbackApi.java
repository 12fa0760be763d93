package api.feedback;

import android.app.Application;
import android.content.Context;

import java.lang.ref.SoftReference;

/**
 * Feedback facade whose implementation is loaded by reflection from the class named in clazz and
 * cached behind a soft reference. A caller gets it with getInstance, sets it up with
 * initFeedBackAnnoy and an app key, and opens the feedback screen with openFeedBackActivity.
 */
public abstract class FeedbackApi {
	/**
	 * One key constant per app, which a caller can pass as app_key to initFeedBackAnnoy.
	 */
	public static final String APPKEY_FLASH_LIGHT = "YOUR_FLASH_LIGHT_APPKEY";

	public static final String APPKEY_CLOCK = "YOUR_CLOCK_APPKEY";
	public static final String APPKEY_COMPASS = "YOUR_COMPASS_APPKEY";
	public static final String APPKEY_WEATHER = "YOUR_WEATHER_APPKEY";

	public static final String APPKEY_SOFTKEY = "YOUR_SOFTKEY_APPKEY";

	public static final String APPKEY_CALCULATORS = "YOUR_CALCULATORS_APPKEY";

	public static final String APPKEY_NOTE = "YOUR_NOTE_APPKEY";

	public static String clazz = "api.feedback.FeedBack_API";

	private static SoftReference<FeedbackApi> instanceRef = null;

	public static synchronized FeedbackApi getInstance(Context context) {
		// Recreates the instance when none exists or the soft reference was cleared; the context
		// argument is not used here. If the class cannot be loaded or built, the error is printed
		// and null is returned.
		if (instanceRef == null || instanceRef.get() == null) {
			Object newInstance = null;
			try {
				newInstance = Class.forName(clazz).newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			if (newInstance != null) {
				instanceRef = new SoftReference<FeedbackApi>((FeedbackApi) newInstance);
				return (FeedbackApi) newInstance;
			}
		}
		return instanceRef == null ? null : instanceRef.get();
	}

	public abstract void initFeedBackAnnoy(Application app, String app_key);

	public abstract void openFeedBackActivity(Context activity);

}
