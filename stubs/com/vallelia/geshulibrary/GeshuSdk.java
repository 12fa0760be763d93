// Stand-in for the maker's "geshu" SDK library, which is not served and not in the tree; the app
// only starts it, so init does nothing.
package com.vallelia.geshulibrary;

import android.content.Context;

public class GeshuSdk {

    private static final GeshuSdk INSTANCE = new GeshuSdk();

    public static GeshuSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
