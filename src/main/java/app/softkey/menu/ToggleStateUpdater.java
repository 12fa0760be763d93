/*
 * Reads the torch flag, mobile data, Wi-Fi connection and Bluetooth state, writes each into its
 * AppUtils static flag, then notifies both FloatDialog panel adapters. WifiToggle and
 * BluetoothToggle decide which way to switch from these flags alone, so a stale flag makes a tap
 * switch the wrong way.
 */
package app.softkey.menu;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import app.device.DeviceUtils;
import app.device.FlashlightController;
import com.calralix.easysoftkey.view.FloatDialog;
import vendor.AppUtils;

/**
 * Refreshes the toggle flags cached in AppUtils from current system state, so the toggles start
 * from it, and redraws both panel pages so their icons show it.
 */
public class ToggleStateUpdater implements Runnable {
    public final SoftkeyMenuAdapter host;

    public ToggleStateUpdater(SoftkeyMenuAdapter host) { this.host = host; }

    @Override
    public void run() {
        AppUtils.flashlightOn = FlashlightController.torchOn;
        ConnectivityManager connMgr = (ConnectivityManager) host.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager tm = (TelephonyManager) host.context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // With no SIM, mobile data is reported off without asking the connectivity service.
        if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            AppUtils.mobileDataEnabled = false;
        } else {
            AppUtils.mobileDataEnabled = DeviceUtils
                    .isMobileDataEnabled(connMgr);
        }
        // Wi-Fi 状态
        boolean bWifi = false;
        // Wi-Fi counts as on only when connected, not merely enabled. getNetworkInfo returns null
        // when the type is unsupported, and the resulting exception is caught, leaving the flag
        // false.
        try {
            if (connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    .isConnected()) {
                bWifi = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.wifiEnabled = bWifi;
        // 蓝牙状态
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no Bluetooth adapter is treated as off.
        int bluetoothState = adapter != null ? adapter.getState() :
                BluetoothAdapter.STATE_OFF;
        // Transitional states count as the state being reached; any other value leaves the
        // previous flag unchanged.
        switch (bluetoothState) {
            case BluetoothAdapter.STATE_ON:
            case BluetoothAdapter.STATE_TURNING_ON:
                AppUtils.bluetoothEnabled = true;
                break;
            case BluetoothAdapter.STATE_OFF:
            case BluetoothAdapter.STATE_TURNING_OFF:
                AppUtils.bluetoothEnabled = false;
                break;
        }
        FloatDialog dialog = FloatDialog.getInstance(host.context);
        // Notifying both panels makes them rebind, so their icons pick up the refreshed flags;
        // both panels must already exist on the dialog.
        dialog.firstPanel.adapter.notifyDataSetChanged();
        dialog.secondPanel.adapter.notifyDataSetChanged();
    }
}
