// Stand-in for the Alibaba cloud feedback SDK, which is not served: anonymous feedback would be
// set up against the feedback server with this app key; that server is not here, so nothing is
// set up.
package com.alibaba.sdk.android;

import android.app.Application;

public class FeedBackConstant {

    public static void initFeedBackAnnoy(Application app, String appKey) {
    }
}
