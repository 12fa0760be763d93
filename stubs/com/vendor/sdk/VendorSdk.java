// Stand-in for a vendor SDK that is not served and not in the tree; the app only starts it, so
// init does nothing.
package com.vendor.sdk;

import android.content.Context;

public class VendorSdk {

    private static final VendorSdk INSTANCE = new VendorSdk();

    public static VendorSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
