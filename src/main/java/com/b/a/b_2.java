package com.b.a;

import com.b.i.p;

/**
 * The base library's start: its helpers work on the application and log under the tag given here.
 */
public class b_2 {

    public static void a(d settings) {
        p.a(settings.a);
        if (settings.g != null) {
            com.b.c.a_2.tag = settings.g;
        }
    }
}
