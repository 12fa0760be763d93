package com.calralix.easysoftkey.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.calralix.easysoftkey.R;
import com.tools.permissions.library.DOPermissions;

import java.util.List;

import permission.AppPermissions;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * A see-through screen that asks for a permission the panel or header needs: extra "pre_mode" 0
 * asks for the camera (flashlight), 1 for storage (custom image); it closes on the answer.
 * Started without "pre_mode" (the panel on Oppo 8.0+), it only stays behind the panel until the
 * panel sends "oppo11_activity_action" on hiding.
 */
public class ManageActivity extends AppCompatActivity implements DOPermissions.DOPermissionsCallbacks {
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("oppo11_activity_action");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, filter);
        }
        int mode = getIntent().getIntExtra("pre_mode", -1);
        if (mode == 0) {
            DOPermissions.getInstance().b(this, getString(R.string.permission_camera_rationale), 0, Manifest.permission.CAMERA);
        } else if (mode == 1) {
            DOPermissions.getInstance().b(this, getString(R.string.permission_storage_rationale), 1, AppPermissions.REQUIRED);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        finish();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
