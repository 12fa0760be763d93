/*
 * Flips Bluetooth according to the cached AppUtils.bluetoothEnabled flag instead of querying the
 * adapter. It sets the row icon for the new state, picking the light-theme image when the host
 * reports a light theme, then calls disable or enable and stores the new flag.
 */
package app.softkey.menu;

import android.bluetooth.BluetoothAdapter;

import vendor.AppUtils;

public class BluetoothToggle implements Runnable {
    public final SoftkeyMenuAdapter host;
    public final SoftkeyMenuAdapter.ViewHolder holder;

    public BluetoothToggle(SoftkeyMenuAdapter host, SoftkeyMenuAdapter.ViewHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (AppUtils.bluetoothEnabled) {
            if (host.isLightTheme()) {
                holder.icon.setImageResource(2131165311);
            } else {
                holder.icon.setImageResource(2131165309);
            }
            BluetoothAdapter.getDefaultAdapter().disable();
            // The flag changes as soon as the request is made, not when the adapter finishes
            // switching, since enable and disable return before the change completes.
            AppUtils.bluetoothEnabled = false;
        } else {
            if (host.isLightTheme()) {
                holder.icon.setImageResource(2131165310);
            } else {
                holder.icon.setImageResource(2131165308);
            }
            BluetoothAdapter.getDefaultAdapter().enable();
            AppUtils.bluetoothEnabled = true;
        }
    }
}
