/*
 * Lazily creates the ad-manager implementation named by clazz through reflection. On each creation
 * it asks the new instance to configure its ad network with the given context, then caches it
 * behind a SoftReference. Later calls return the cached instance and ignore their context
 * argument. Once the collector clears the reference, a fresh instance is built and configured
 * again.
 */
package api.lockscreen;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.SoftReference;

public abstract class DuAdManagerApi_locks {
    private static SoftReference<DuAdManagerApi_locks> cachedInstance;
    public static String clazz = "api.lockscreen.DuAdManager_locks";
    private boolean initSuccess = false;

    public abstract boolean ConfigDuadNetWork(Context context);

    public abstract void jumpToAdWall(Activity activity);

    /**
     * Loads the implementation class by name and configures its ad network on first creation.
     */
    public static synchronized DuAdManagerApi_locks getInstance(Context context) {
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
                DuAdManagerApi_locks api = (DuAdManagerApi_locks) obj;
                // initSuccess is private and starts false, so this branch always runs on a newly
                // built instance. A false result from ConfigDuadNetWork still leaves the instance
                // cached and returned.
                if (!api.initSuccess) {
                    api.initSuccess = api.ConfigDuadNetWork(context);
                }
                cachedInstance = new SoftReference(api);
                return api;
            }
        }
        return cachedInstance == null ? null : (DuAdManagerApi_locks) cachedInstance.get();
    }
}
