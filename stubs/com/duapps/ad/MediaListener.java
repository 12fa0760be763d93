// Stand-in for the DU ad SDK, which is not served: what DuAdMediaView hears from the Facebook
// media view. The stand-in plays no media, so nothing is heard.
package com.duapps.ad;

import com.facebook.ads.MediaViewListener;

public class MediaListener implements MediaViewListener {

    public MediaListener(DuAdMediaView view) {
    }
}
