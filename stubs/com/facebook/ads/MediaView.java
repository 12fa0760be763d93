// Stand-in for the Facebook Audience Network SDK (the version DU's media view calls is not
// served): the view that plays a native ad's image or video. It is a plain empty view here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context) {
        super(context);
    }

    public void setAutoplay(boolean autoplay) {
    }

    public void setNativeAd(NativeAd ad) {
    }

    public void setListener(MediaViewListener listener) {
    }
}
