package b.f.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The settings page of the web toolbox opened from inside the app: the system's page of this
 * app, as the app wall's setting button opens it.
 */
public class SettingsPage {
    private final Activity activity;

    public SettingsPage(Activity activity) {
        this.activity = activity;
    }

    public void open() {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
