package com.b.a;

import android.app.Application;

/**
 * The base library's start settings, handed to BaseLibrary.init: the application, the app's name,
 * the name of its main process, the log tag, four switches (firstSwitch to fourthSwitch) and a size
 * in bytes.
 */
public class InitSettings {
    public Application application;
    public String appName;
    public String mainProcessName;
    public boolean firstSwitch;
    public boolean secondSwitch;
    public boolean thirdSwitch;
    public String logTag;
    public boolean fourthSwitch;
    public int sizeInBytes;
}
