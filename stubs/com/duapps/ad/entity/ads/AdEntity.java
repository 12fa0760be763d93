// Stand-in for the DU ad SDK, which is not served: one loaded ad with the network it came from
// (channel 2 is Facebook). The stand-in loads no ad, so it makes none.
package com.duapps.ad.entity.ads;

public interface AdEntity {

    Object getRawAd();

    int getChannelType();
}
