package com.ralrotro.beautify.center.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * The store's screens; each takes its own views' clicks.
 */
public abstract class BTCBaseActivity extends FragmentActivity implements View.OnClickListener {
}
