// Stand-in for the com.cmic.sso sign-in SDK (not served), which is not rebuilt: the base of its
// screens, a plain Activity.
package com.cmic.sso.sdk.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
