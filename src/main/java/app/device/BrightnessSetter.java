/*
 * Writes the system screen-brightness setting as given, then notifies observers of that setting's
 * URI so they read the new value.
 */
package app.device;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

public class BrightnessSetter {
    public static void setBrightness(Context context, int value) {
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        context.getContentResolver().notifyChange(uri, null);
    }
}
