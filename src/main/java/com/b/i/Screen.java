package com.b.i;

import android.util.DisplayMetrics;

import app.device.DeviceUtils;
import com.zenvivel.toutiaolibrary.util.UIUtils;

/**
 * Screen sizes: dp to px, the width in px, px to dp.
 */
public class Screen {

    private static DisplayMetrics metrics() {
        return AppContext.get().getResources().getDisplayMetrics();
    }

    public static int dpToPx(int dp) {
        return DeviceUtils.dpToPx(AppContext.get(), dp);
    }

    public static int widthPx() {
        return metrics().widthPixels;
    }

    public static int pxToDp(int px) {
        return UIUtils.px2dip(AppContext.get(), px);
    }
}
