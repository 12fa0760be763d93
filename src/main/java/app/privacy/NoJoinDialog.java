/*
 * Builds and shows a follow-up dialog once the privacy terms were declined. The confirm button
 * closes it and reports agreement through the linked PrivacyDialog's callback. The other button
 * closes it, calls UMPostUtils.onKillProcess and ends the process. The caller sets the link to the
 * privacy dialog as a field after construction.
 */
package app.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvivel.procommon.R;
import com.zenvivel.umlibrary.UMPostUtils;
import com.calralix.easysoftkey.activity.SplashCallback;

public class NoJoinDialog {
    public AlertDialog dialog = null;
    public DialogHost privacyDialog = null;

    public NoJoinDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Privacy_Dialog_Style);
        View view = LayoutInflater.from(context).inflate(R.layout.no_join_dialog, null, false);
        TextView userPrivacyOk = view.findViewById(R.id.user_privacy_ok);
        TextView userPrivacyNone = view.findViewById(R.id.user_privacy_none);
        userPrivacyOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                // privacyDialog is cast to PrivacyDialog and its callback to SplashCallback, so
                // any other implementation throws ClassCastException.
                if (privacyDialog != null && ((PrivacyDialog)privacyDialog).callback != null) {
                    ((SplashCallback)((PrivacyDialog)privacyDialog).callback).onAgreed();
                }
            }
        });
        userPrivacyNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (privacyDialog != null && ((PrivacyDialog)privacyDialog).callback != null) {
                    SplashCallback callback = ((SplashCallback)((PrivacyDialog)privacyDialog).callback);
                    UMPostUtils.INSTANCE.onKillProcess(callback.activity.getApplicationContext());
                }
                // This runs even when no privacy dialog or callback is linked: the kill report is
                // then skipped, but the process still ends.
                System.exit(0);
            }
        });

        dialog = builder.setView(view).create();
        // Touches outside the window do not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The window wraps its content and is centred. Its attributes are read, changed and
        // written back so the change takes effect.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

    }

    public interface DialogHost {
    }
}
