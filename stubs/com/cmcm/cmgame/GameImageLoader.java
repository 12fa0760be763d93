// Stand-in for the mini-game SDK (not served): the app's image loader, which the SDK uses for the
// game icons.
package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

public interface GameImageLoader {
    void loadImage(Context context, String url, ImageView view, int defaultRes);
}
