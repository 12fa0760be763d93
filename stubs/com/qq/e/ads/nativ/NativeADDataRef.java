// Stand-in for the GDT (Tencent ads) SDK, which is not served: one native ad of the older SDK
// generation. The tree's wrappers hand it on where the newer NativeUnifiedADData is taken, so
// here it is that type. The stand-in loads no ad, so it makes none.
package com.qq.e.ads.nativ;

public interface NativeADDataRef extends NativeUnifiedADData {
}
