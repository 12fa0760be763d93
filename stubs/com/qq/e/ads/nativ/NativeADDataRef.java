// Stand-in for the GDT (Tencent ads) SDK, which is not served: one native ad of the older SDK
// generation. The tree's wrappers hand it on where the newer NativeUnifiedADData is taken, so
// here it is that type, with the older generation's reports of a showing and a click. The
// stand-in loads no ad, so it makes none.
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeADDataRef extends NativeUnifiedADData {

    void onExposured(View view);

    void onClicked(View view);
}
