// Stand-in for the GDT (Tencent ads) SDK, which is not served: the view of one template ad. Only
// the SDK makes it, and the stand-in loads no ad, so none is made.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public abstract class NativeExpressADView extends FrameLayout {

    protected NativeExpressADView(Context context) {
        super(context);
    }

    public abstract AdData getBoundData();

    public abstract void setMediaListener(NativeExpressMediaListener listener);

    public abstract void preloadVideo();

    public abstract void render();

    public abstract void destroy();
}
