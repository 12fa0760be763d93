/*
 * Lazily creates the note module's implementation of this abstract API from the class name in
 * clazz. It caches that implementation behind a SoftReference, so repeated getInstance calls share
 * one object until the collector clears it. getInstance never calls init; that is left to the
 * caller.
 */
package api.note;

import android.content.Context;

import java.lang.ref.SoftReference;

/**
 * The implementation is created by reflection from the name in clazz. That class must be present
 * at runtime and extend this type.
 */
public abstract class BeautyApi_toolbox {
    private static SoftReference<BeautyApi_toolbox> cachedInstance;
    public static String clazz = "api.note.BeautyCenter_note";
    public abstract void showActivity(Context context);

    public abstract void init(Context context);

    public static synchronized BeautyApi_toolbox getInstance() {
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
                cachedInstance = new SoftReference((BeautyApi_toolbox) obj);
                return (BeautyApi_toolbox) obj;
            }
        }
        // After a failed load this returns null, even when an earlier instance had been cached and
        // since collected.
        return cachedInstance == null ? null : cachedInstance.get();
    }
}
