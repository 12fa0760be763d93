/*
 * Handles the agree button of a PrivacyDialog: it closes the dialog if it is showing, then casts
 * the callback, when one is set, to SplashCallback and calls onAgreed.
 */
package app.privacy;

import android.view.View;

import com.calralix.easysoftkey.activity.SplashCallback;

public class AgreeClickListener implements View.OnClickListener {
    public final PrivacyDialog owner;

    public AgreeClickListener(PrivacyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
            owner.dialog = null;
        }
        if (owner.callback != null) {
            ((SplashCallback)owner.callback).onAgreed();
        }
    }
}
