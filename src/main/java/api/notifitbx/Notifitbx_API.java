package api.notifitbx;

import android.content.Context;

import com.dt.idobox.SSPelf;
import com.dt.idobox.global.Constants;

/**
 * The notification toolbox behind Router_Notifitbx: the promo box (com.dt.idobox).
 */
public class Notifitbx_API extends Router_Notifitbx {

    /** Starts the box: fetches its app config and shows the toolbox notification. */
    @Override
    public void wakeNotification(Context context) {
        SSPelf.getInstance(context).initPlatform();
    }

    @Override
    public void boxVCode(int vCode) {
        Constants.BoxVCode = vCode;
    }

    @Override
    public void isHaveWeekDayNotifi(boolean have) {
        Constants.isHaveWeekDayNotifi = have;
    }
}
