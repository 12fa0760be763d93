package com.calralix.easysoftkey.activity;

import app.privacy.PraiseDialog;

/**
 * The main screen as the rate prompt's host: the prompt reads its context and date format.
 */
public class MainCallback implements PraiseDialog.PraiseCallback {
    public final MainActivity activity;

    public MainCallback(MainActivity activity) {
        this.activity = activity;
    }
}
