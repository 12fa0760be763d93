package com.calralix.easysoftkey.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.utils.SettingsUtils;

/**
 * Tells the user that the back, home and recents keys need the accessibility service, and opens
 * its settings on request.
 */
public class AccessibilitySettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_key_back);
        findViewById(R.id.accessibility_settings_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsUtils.openAccessibilitySettings(AccessibilitySettingsActivity.this);
                finish();
            }
        });
        findViewById(R.id.key_back_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
