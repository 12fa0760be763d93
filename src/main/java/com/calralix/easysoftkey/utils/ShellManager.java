package com.calralix.easysoftkey.utils;

import android.content.Context;

import app.device.ShellHolder;

/**
 * Sends key events through a shell: "su" when an Android id is present, "sh" otherwise.
 */
public class ShellManager extends ShellHolder {

    public ShellManager(Context context) {
        super(context);
    }

    public void sendKeyEvent(int keyCode) {
        if (writer == null) {
            writer = new ShellWriter(androidId == null ? "sh" : "su");
        }
        try {
            writer.outputStream.write(("input keyevent " + keyCode + "\n").getBytes("ASCII"));
            writer.outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
