// Stand-in for the GeTui push SDK's push service base class, which is not served: the app's
// custom push service extends it; with no GeTui server it has nothing to run and binds nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
