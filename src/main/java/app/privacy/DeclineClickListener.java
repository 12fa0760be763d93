/*
 * Handles the decline button of a PrivacyDialog: it closes that dialog, then opens a NoJoinDialog
 * that asks again and links it back to the same owner.
 */
package app.privacy;

import android.content.Context;
import android.view.View;

public class DeclineClickListener implements View.OnClickListener {
    public final PrivacyDialog owner;
    public final Context context;

    public DeclineClickListener(PrivacyDialog owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
            owner.dialog = null;
        }
        NoJoinDialog dialog = new NoJoinDialog(context);
        // This is set after the constructor has already shown the dialog, and its buttons read the
        // field only when clicked.
        dialog.privacyDialog = owner;
    }
}
