package com.b.i;

import android.content.Context;

/**
 * The base library's application context: the one its start was given, else the app's own
 * (a.iSDK_Constance.context, which the application sets when it starts).
 */
public class p {
    private static Context context;

    public static Context a() {
        return context != null ? context : a.iSDK_Constance.context;
    }

    public static void a(Context app) {
        context = app;
    }

    /** Lets go of the context the start gave. */
    public static void b() {
        context = null;
    }
}
