package ui;

import android.os.Build;
import android.view.View;

import com.bratalia.appwall.AppWallFragment;

/**
 * The app wall's refresh text: asks the server for the wall again.
 */
public class RefreshClickListener implements View.OnClickListener {
    private final AppWallFragment fragment;
    private final String version;
    private final String packageName;

    public RefreshClickListener(AppWallFragment fragment, String version, String packageName) {
        this.fragment = fragment;
        this.version = version;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        fragment.requestAppWall(Build.MANUFACTURER, version, packageName);
    }
}
