package app.about;

import android.content.Context;

/**
 * Keeps the context the About screen is started from; callers create the shared instance once.
 */
public class AboutHelper {
    public static AboutHelper instance;
    public Context context;

    public AboutHelper(Context context) {
        this.context = context;
    }
}
