/*
 * Shows the app's about screen. onCreate inflates the layout and finds the version label, the
 * policy text and the back image. It fills the label with the installed version name, then gives
 * the back and policy views their own click listeners, each built with this activity.
 */
package com.calralix.easysoftkey.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.calralix.easysoftkey.R;

public class AboutActivity extends Activity {

    private TextView versionText, policyButton;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        versionText  = (TextView) findViewById(R.id.version_text);
        policyButton = (TextView) findViewById(R.id.policyBtn);
        backButton   = (ImageView) findViewById(R.id.backBtn);

        versionText.setText(getVersionName());

        backButton.setOnClickListener(new AboutCloseListener(this));
        policyButton.setOnClickListener(new AboutWebsiteListener(this));
    }

    /**
     * Asks the package manager about this app's own package. If NameNotFoundException is thrown,
     * the trace is printed and the empty string set first is returned, so the label stays blank
     * and nothing crashes.
     */
    private String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        String versionName = "";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
