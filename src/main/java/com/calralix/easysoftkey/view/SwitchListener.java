package com.calralix.easysoftkey.view;

/**
 * Told when the arrow of a panel's sub view (common apps, volume, brightness) is tapped, so the
 * sub view can be swapped back for the key pages.
 */
public interface SwitchListener {
    void onSwitch();
}
