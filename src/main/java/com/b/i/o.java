package com.b.i;

import android.util.DisplayMetrics;

/**
 * Screen sizes: dp to px, the width in px, px to dp.
 */
public class o {

    private static DisplayMetrics metrics() {
        return p.a().getResources().getDisplayMetrics();
    }

    public static int a(int dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int b() {
        return metrics().widthPixels;
    }

    public static int b(int px) {
        return (int) (px / metrics().density + 0.5f);
    }
}
