// Stand-in for the GDT (Tencent ads) SDK, which is not served: the data bound to a template ad
// view. The stand-in loads no ad, so it makes none.
package com.qq.e.comm.pi;

public interface AdData {

    int getAdPatternType();

    <T> T getProperty(Class<T> type);

    interface VideoPlayer {
    }
}
