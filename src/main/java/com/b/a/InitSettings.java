package com.b.a;

import android.app.Application;

/**
 * The base library's start settings, handed to BaseLibrary.init: the application, the app's name,
 * the name of its main process and the log tag; d e f h are switches and j a size in bytes, which
 * nothing here reads.
 */
public class InitSettings {
    public Application application;
    public String appName;
    public String mainProcessName;
    public boolean d;
    public boolean e;
    public boolean f;
    public String logTag;
    public boolean h;
    public int j;
}
