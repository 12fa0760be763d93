// Stand-in for the GDT (Tencent ads) SDK, which is not served: its start call. There is no ad
// server here, so nothing is set up; the loaders answer "no ad" on their own.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    public static void init(Context context, String appId) {
    }
}
