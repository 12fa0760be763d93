/*
 * Callbacks given to showUserProjectDialog: cannel runs on deny and confim on accept, each before
 * the choice is saved.
 */
package com.dt.idobox;

public interface SSPelf$userProjectCallBack {
    public void cannel();

    public void confim();
}
