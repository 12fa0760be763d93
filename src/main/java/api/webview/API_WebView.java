/*
 * Lazily creates the web-view launcher named by clazz by reflection and caches it behind a
 * SoftReference; that class lives in the api.global package. Callers open a web view through
 * either startWebViewActivity overload, one of which takes an extra string. A null result from
 * getInstance means the class could not be loaded or instantiated.
 */
package api.webview;

import android.content.Context;

import java.lang.ref.SoftReference;

public abstract class API_WebView {
    private static SoftReference<API_WebView> cachedInstance;
    public static String clazz = "api.global.WebViewAPI";

    public abstract void startWebViewActivity(Context context, String str);

    public abstract void startWebViewActivity(Context context, String str, String str2);

    public static synchronized API_WebView getInstance() {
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
                cachedInstance = new SoftReference((API_WebView) obj);
                return (API_WebView) obj;
            }
        }
        return cachedInstance == null ? null : cachedInstance.get();
    }
}
