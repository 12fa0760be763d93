package com.b.a;

import android.app.Application;

/**
 * The base library's start settings, handed to b_2.a: a the application, b the app's name, c the
 * name of its main process, g the log tag, d e f h switches, j a size in bytes.
 */
public class d {
    public Application a;
    public String b;
    public String c;
    public boolean d;
    public boolean e;
    public boolean f;
    public String g;
    public boolean h;
    public int j;
}
