// Stand-in for the maker's "gexiang" SDK library, which is not served and not in the tree; the
// app only starts it with an app key, so init does nothing.
package com.ralrotro.gexianglibrary;

import android.content.Context;

public class GexiangSdk {

    private static final GexiangSdk INSTANCE = new GexiangSdk();

    public static GexiangSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
    }
}
