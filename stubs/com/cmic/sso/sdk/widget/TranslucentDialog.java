// Stand-in for the com.cmic.sso sign-in SDK (not served), which is not rebuilt: its dialog, a
// plain Dialog in the given theme.
package com.cmic.sso.sdk.widget;

import android.app.Dialog;
import android.content.Context;

public class TranslucentDialog extends Dialog {
    public TranslucentDialog(Context context, int theme) {
        super(context, theme);
    }
}
