/*
 * Lazily creates the weather module's ad implementation named by clazz via reflection and caches
 * it behind a SoftReference. Callers start a load with loadWordAD, passing a LoadAdCallBack. They
 * read the loaded ads as API_GDT_NativeADBean items from getnativeADDataRefapplyList.
 */
package api.weather;

import android.content.Context;

import api.bean.API_GDT_NativeADBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public abstract class API_Gdt {
    public static String clazz = "api.weather.Gdt_weather";

    private static SoftReference<API_Gdt> cachedInstance;

    public abstract void loadWordAD(Context context, int i, LoadAdCallBack loadAdCallBack);

    public abstract ArrayList<API_GDT_NativeADBean> getnativeADDataRefapplyList();

    public static synchronized API_Gdt getInstance() {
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
                cachedInstance = new SoftReference((API_Gdt) obj);
                return (API_Gdt) obj;
            }
        }
        return cachedInstance == null ? null : cachedInstance.get();
    }

    /**
     * Callback contract for native ad events: errors and empty results carry an int code, and
     * loaded ads arrive as an untyped List.
     */
    public interface NativeADCallBack {
        void onADError(Object obj, int i);

        void onADLoaded(List list);

        void onADStatusChanged(Object obj);

        void onNoAD(int i);
    }

    /**
     * Passed to loadWordAD. The List given to onADLoadedList is untyped, so callers must cast its
     * elements.
     */
    public interface LoadAdCallBack {
        void onADLoadFailed(int i);

        void onADLoadSuccessed();

        void onADLoadedList(List list);
    }
}
