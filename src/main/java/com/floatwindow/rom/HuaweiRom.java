package com.floatwindow.rom;

import android.os.Build;

/**
 * Checks for EMUI (Huawei). The guide builds the Huawei pages' intents itself.
 */
public class HuaweiRom {

    public static boolean isHuawei() {
        return Build.MANUFACTURER.toUpperCase().contains("HUAWEI");
    }
}
