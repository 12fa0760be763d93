package ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.bratalia.appwall.AppWallFragment;

/**
 * The app wall's setting button: opens the system settings page of the host app.
 */
public class SettingClickListener implements View.OnClickListener {
    private final String packageName;
    private final AppWallFragment fragment;

    public SettingClickListener(String packageName, AppWallFragment fragment) {
        this.packageName = packageName;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName)));
    }
}
