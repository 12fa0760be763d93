package com.b.a;

import com.b.i.AppContext;

/**
 * The base library's start: its helpers work on the application and log under the tag given here.
 */
public class BaseLibrary {

    public static void init(InitSettings settings) {
        AppContext.set(settings.application);
        if (settings.logTag != null) {
            com.b.c.Logger.tag = settings.logTag;
        }
    }
}
