package com.calralix.easysoftkey.utils;

import com.floatwindow.rom.HuaweiRom;

/**
 * Tells whether the Huawei guide overlay applies on this device.
 */
public class k {

    /**
     * True on a Huawei (EMUI) ROM.
     */
    public static boolean a() {
        return HuaweiRom.isHuawei();
    }
}
