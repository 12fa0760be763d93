// Stand-in for the GDT (Tencent ads) SDK, which is not served: a template ad's size in dp, or
// full width / automatic height. The stand-in loads no ad, so no size is laid out.
package com.qq.e.ads.nativ;

public class ADSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
