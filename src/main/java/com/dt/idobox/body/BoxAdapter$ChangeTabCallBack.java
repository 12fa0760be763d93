package com.dt.idobox.body;

/**
 * Switches the box's list between its two tabs.
 */
public interface BoxAdapter$ChangeTabCallBack {

    void changeMustInstallList();

    void changeAppsList();
}
