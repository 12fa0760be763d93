package com.b.i;

import android.content.Context;

/**
 * The base library's application context: the one its start was given, else the app's own
 * (a.a_2.c, which the application sets when it starts).
 */
public class p {
    private static Context context;

    public static Context a() {
        return context != null ? context : a.a_2.c;
    }

    public static void a(Context app) {
        context = app;
    }

    /** Lets go of the context the start gave. */
    public static void b() {
        context = null;
    }
}
