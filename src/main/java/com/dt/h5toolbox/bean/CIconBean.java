package com.dt.h5toolbox.bean;

/**
 * A desktop shortcut the page offers through isCreate: its name, icon and address, the page's
 * open flag, and the id it is remembered by once created.
 */
public class CIconBean {
    public String icon;
    public String id;
    public String name;
    public String url;
    public int open;
}
