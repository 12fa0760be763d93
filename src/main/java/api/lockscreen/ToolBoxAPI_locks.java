/*
 * Lazily creates the tool-box implementation named by clazz by reflection. It hands the context to
 * the new instance through initContext, then caches it behind a SoftReference so later calls reuse
 * it. The other abstract methods are left for callers to invoke on the returned object.
 */
package api.lockscreen;

import android.content.Context;
import android.view.View;

import java.lang.ref.SoftReference;

public abstract class ToolBoxAPI_locks {
    private static SoftReference<ToolBoxAPI_locks> cachedInstance;
    public static String clazz = "api.lockscreen.AddTool_locks";

    public abstract boolean isBoxCloseByMtk(Context context);

    public abstract void initContext(Context context);
    public abstract void checkMktDelay(Context context);

    public abstract View showTool();

    public abstract void load();

    public abstract void registerDownLoadReceiver();

    public abstract void unRegisterDownLoadReceiver();

    public abstract void adapterNotifyForInstall();

    public static synchronized ToolBoxAPI_locks getInstance(Context context) {
        ToolBoxAPI_locks obj = null;
        // Setting clazz to null turns the lookup off, and getInstance then returns null.
        if (clazz != null) {
            if (cachedInstance == null || cachedInstance.get() == null) {
                Object obj2 = null;
                try {
                    // Any Exception from loading or constructing the class is printed and leaves
                    // obj2 null, so null is returned.
                    obj2 = Class.forName(clazz).newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (obj2 != null) {
                    ((ToolBoxAPI_locks) obj2).initContext(context);
                    cachedInstance = new SoftReference((ToolBoxAPI_locks) obj2);
                    obj = (ToolBoxAPI_locks) obj2;
                }
            } else if (cachedInstance != null) {
                obj = (ToolBoxAPI_locks) cachedInstance.get();
            }
        }
        return obj;
    }
}
