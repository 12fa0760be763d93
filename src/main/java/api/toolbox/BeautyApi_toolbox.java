/*
 * Lazily creates the toolbox module's implementation of this abstract API from the class name in
 * clazz by reflection. It keeps that implementation behind a SoftReference, so calls share one
 * object until the collector clears it and the next call builds a new one. init is never invoked
 * here; the caller does that.
 */
package api.toolbox;

import android.content.Context;

import java.lang.ref.SoftReference;

public abstract class BeautyApi_toolbox {
    private static SoftReference<BeautyApi_toolbox> cachedInstance;
    public static String clazz = "api.toolbox.BeautyCenter_toolbox";
    public abstract void showActivity(Context context);

    public abstract void init(Context context);

    public static synchronized BeautyApi_toolbox getInstance() {
        Object obj = null;
        // Reflection failures are printed and leave obj null, so the method falls through and
        // returns null.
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
                cachedInstance = new SoftReference((BeautyApi_toolbox) obj);
                return (BeautyApi_toolbox) obj;
            }
        }
        return cachedInstance == null ? null : cachedInstance.get();
    }
}
