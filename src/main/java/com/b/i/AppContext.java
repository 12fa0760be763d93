package com.b.i;

import android.content.Context;

/**
 * The base library's application context: the one its start was given, else the app's own
 * (a.iSDK_Constance.context, which the application sets when it starts).
 */
public class AppContext {
    private static Context context;

    public static Context get() {
        return context != null ? context : a.iSDK_Constance.context;
    }

    public static void set(Context app) {
        context = app;
    }

    /** Lets go of the context the start gave. */
    public static void clear() {
        context = null;
    }
}
