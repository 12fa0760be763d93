package api.notifitbx;

import android.content.Context;

import api.FacadeCache;

/**
 * Entry point of the notification toolbox. The working subclass is loaded by name, in the same way
 * as the other API classes here; getInstance returns null while it is absent.
 */
public abstract class Router_Notifitbx {
    private static final FacadeCache<Router_Notifitbx> cache = new FacadeCache<>(Router_Notifitbx.class);

    public static String clazz = "api.notifitbx.Notifitbx_API";

    public abstract void wakeNotification(Context context);

    public abstract void boxVCode(int vCode);

    public abstract void isHaveWeekDayNotifi(boolean have);

    public static Router_Notifitbx getInstance() {
        return cache.get(clazz);
    }
}
