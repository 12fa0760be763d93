/*
 * Asks the system to grant device-admin rights to AdminReceiver and, when that screen returns,
 * locks the device if the rights are active, then closes. onCreate sends the request with code 1,
 * and onActivityResult handles only that code. onActivityResult uses the adminComponent field that
 * onCreate sets. onResume and onPause pass lifecycle events to UmengAnalytics.
 */
package com.calralix.easysoftkey.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenvivel.umlibrary.UmengAnalytics;
import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.broadcastReceiver.AdminReceiver;

public class AdiminActivity extends Activity {
    private ComponentName adminComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adminComponent = new ComponentName(this, AdminReceiver.class);
        Intent it = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        it.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
        // The explanation text is shown to the user on the system's add-admin screen.
        it.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getText(R.string.lock_describe));
        try {
            // If the system screen cannot be started, the exception is dropped and nothing calls
            // finish, so this activity stays open.
            startActivityForResult(it, 1);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case (1):
                if (requestCode == 1) {
                    DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
                    // The decision to lock comes from asking DevicePolicyManager whether the admin
                    // is active, not from resultCode, because lockNow needs active admin rights.
                    if (dpm.isAdminActive(adminComponent)) {
                        dpm.lockNow();
                    }
                    // Runs whether or not the lock happened.
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalytics.INSTANCE.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalytics.INSTANCE.onActivityPause(this);
    }
}
