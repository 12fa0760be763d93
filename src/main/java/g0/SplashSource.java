package g0;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.vallelia.news.splashlibrary.bean.BeanResponse;

import app.device.EditorCompat;

/**
 * A source of the splash ad config, with the last config kept in "zenvivel_config" for starts
 * whose request fails.
 */
public class SplashSource {

    private static final String CACHE_KEY = "splash_cache";

    public void retry() {
    }

    public void release() {
    }

    public void cancel() {
    }

    public void destroy() {
    }

    /** The kept config, or null when none was kept or it cannot be read. */
    public BeanResponse getCache(Context context) {
        String json = prefs(context).getString(CACHE_KEY, null);
        try {
            return json == null ? null : new Gson().fromJson(json, BeanResponse.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveCache(Context context, String json) {
        EditorCompat.commitEditor(prefs(context).edit().putString(CACHE_KEY, json));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("zenvivel_config", Context.MODE_PRIVATE);
    }
}
