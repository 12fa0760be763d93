// Stand-in for the GeTui push SDK's command result, which is not served: its action code tells
// which kind of result it is (10009 set-tag, 10006 feedback).
package com.igexin.sdk.message;

public class GTCmdMessage {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
