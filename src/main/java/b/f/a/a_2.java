package b.f.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The settings page of the web toolbox opened from inside the app: the system's page of this
 * app, as the app wall's setting button opens it.
 */
public class a_2 {
    private final Activity activity;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    public void a() {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
