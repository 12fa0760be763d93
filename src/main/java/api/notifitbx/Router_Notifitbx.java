package api.notifitbx;

import android.content.Context;

import java.lang.ref.SoftReference;

/**
 * Entry point of the notification toolbox. The working subclass is loaded by name, in the same way
 * as the other API classes here; getInstance returns null while it is absent.
 */
public abstract class Router_Notifitbx {
    private static SoftReference<Router_Notifitbx> cachedInstance;

    public static String clazz = "api.notifitbx.Notifitbx_API";

    public abstract void wakeNotification(Context context);

    public abstract void boxVCode(int vCode);

    public abstract void isHaveWeekDayNotifi(boolean have);

    public static synchronized Router_Notifitbx getInstance() {
        Object obj = null;
        if (cachedInstance == null || cachedInstance.get() == null) {
            try {
                obj = Class.forName(clazz).newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e2) {
                e2.printStackTrace();
            } catch (IllegalAccessException e3) {
                e3.printStackTrace();
            } catch (IllegalArgumentException e4) {
                e4.printStackTrace();
            }
            if (obj != null) {
                cachedInstance = new SoftReference((Router_Notifitbx) obj);
                return (Router_Notifitbx) obj;
            }
        }
        return cachedInstance == null ? null : cachedInstance.get();
    }
}
