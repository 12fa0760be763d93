package com.b.a;

import com.b.i.AppContext;

/**
 * The base library's start: its helpers work on the application and log under the tag given here.
 */
public class b_2 {

    public static void a(d settings) {
        AppContext.set(settings.a);
        if (settings.g != null) {
            com.b.c.Logger.tag = settings.g;
        }
    }
}
