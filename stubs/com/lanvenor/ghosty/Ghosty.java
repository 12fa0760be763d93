// Stand-in for the maker's "ghosty" library, which is not served and not in the tree; its job is
// unknown, so run does nothing.
package com.lanvenor.ghosty;

import android.content.Context;

public class Ghosty {

    private static final Ghosty INSTANCE = new Ghosty();

    public static Ghosty getInstance(Context context) {
        return INSTANCE;
    }

    public void run() {
    }
}
