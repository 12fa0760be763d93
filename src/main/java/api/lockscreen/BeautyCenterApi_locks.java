/*
 * Lazily creates one implementation of this abstract API by reflection from the class name in
 * clazz, so callers need no compile-time link to that class. The instance is held through a
 * SoftReference, so it may be collected under memory pressure and is rebuilt on the next
 * getInstance call. init is never called here and is left to the caller.
 */
package api.lockscreen;

import android.content.Context;

import java.lang.ref.SoftReference;

public abstract class BeautyCenterApi_locks {
    private static SoftReference<BeautyCenterApi_locks> cachedInstance;
    public static String clazz = "api.lockscreen.importBeauC.BeautyCenter_locks";

    public abstract void init(boolean log, boolean ad);

    public static synchronized BeautyCenterApi_locks getInstance() {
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
                cachedInstance = new SoftReference((BeautyCenterApi_locks) obj);
                // Returning the local strong reference rather than cachedInstance.get() guarantees
                // a non-null result even if the referent were cleared at once.
                return (BeautyCenterApi_locks) obj;
            }
        }
        // On a cache hit this is the shared instance; after a failed load it is null.
        return cachedInstance == null ? null : cachedInstance.get();
    }

    public abstract void showActivity(Context context, String str);
}
