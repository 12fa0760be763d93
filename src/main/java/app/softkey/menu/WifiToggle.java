/*
 * Flips Wi-Fi according to the cached AppUtils.wifiEnabled flag, updating the row icon for the new
 * state in the host's light or dark variant before calling WifiManager. ToggleStateUpdater sets
 * that flag from whether Wi-Fi is connected. So Wi-Fi that is enabled but not connected reads as
 * off, and a tap calls setWifiEnabled(true).
 */
package app.softkey.menu;

import android.content.Context;
import android.net.wifi.WifiManager;

import vendor.AppUtils;

public class WifiToggle implements Runnable {
    public final SoftkeyMenuAdapter host;
    public final SoftkeyMenuAdapter.ViewHolder holder;

    public WifiToggle(SoftkeyMenuAdapter host, SoftkeyMenuAdapter.ViewHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (AppUtils.wifiEnabled) {
            if (host.isLightTheme()) {
                holder.icon.setImageResource(2131165614);
            } else {
                holder.icon.setImageResource(2131165612);
            }
            // WifiManager is taken from the application context so the service reference is not
            // tied to a shorter-lived context.
            WifiManager wm = (WifiManager) host.context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            wm.setWifiEnabled(false);
            // Stored right after the request, before the radio finishes switching, so the next tap
            // reverses it.
            AppUtils.wifiEnabled = false;
        } else {
            if (host.isLightTheme()) {
                holder.icon.setImageResource(2131165613);
            } else {
                holder.icon.setImageResource(2131165611);
            }
            WifiManager wm = (WifiManager) host.context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            wm.setWifiEnabled(true);
            AppUtils.wifiEnabled = true;
        }
    }
}
