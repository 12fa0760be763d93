/*
 * Prepares a rating prompt with three actions and an opt-out checkbox, and records an analytics
 * event and a preference flag for each. Rate and complain both mark the user as having given a
 * thumb-up, and rate also opens the app's store page. Close stores the current time as a number
 * under last_runtime in the global_config preferences. The constructor keeps the builder and view
 * in fields but leaves dialog null and shows nothing, and dismissDialog acts only on a dialog that
 * is set and showing.
 */
package app.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.procommon.R;
import com.zenvivel.umlibrary.UMPostUtils;
import com.calralix.easysoftkey.activity.MainCallback;

import java.util.Date;

import app.device.EditorCompat;
import app.device.PrefsStore;

public class PraiseDialog {
    public AlertDialog.Builder builder;
    public AlertDialog dialog;
    public View view;

    /**
     * callback must be a MainCallback: each handler casts it when it runs, and any other type
     * throws ClassCastException.
     */
    public PraiseDialog(Context context, PraiseDialog.PraiseCallback callback) {
        dialog = null;
        builder = new AlertDialog.Builder(context, R.style.Privacy_Dialog_Style);
        view = LayoutInflater.from(context).inflate(R.layout.praise_dialog, null, false);
        TextView praiseOk = view.findViewById(R.id.praise_ok);
        TextView praiseNo = view.findViewById(R.id.praise_no);
        ImageView praiseClose = view.findViewById(R.id.praise_close);

        CheckBox understandCb = view.findViewById(R.id.understand_cb);
        understandCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UMPostUtils.INSTANCE.onEvent(context, "thumbup_no_again_click");
                // Stores the checkbox state, so unchecking clears the flag again.
                PrefsStore.setThumbUped(((MainCallback)callback).activity.getApplicationContext(), isChecked);
            }
        });

        praiseOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                UMPostUtils.INSTANCE.onEvent(context, "thumbup_5stars_click");
                PrefsStore.setThumbUped(((MainCallback)callback).activity.getApplicationContext(), true);
                try {
                    // The market: URI opens a store app on this package's page. If startActivity
                    // throws, for example because no app handles it, a short toast is shown
                    // instead.
                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (Exception e) {

                    Toast.makeText(context, "未找到应用商店", Toast.LENGTH_SHORT).show();
                }
            }
        });
        praiseNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                UMPostUtils.INSTANCE.onEvent(context, "thumbup_complain_click");
                PrefsStore.setThumbUped(((MainCallback)callback).activity.getApplicationContext(), true);
            }
        });
        praiseClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();

                MainCallback activity = (MainCallback) callback;
                Date date = new Date(System.currentTimeMillis());
                // The result is parsed with Long.parseLong below, so dateFormat must produce
                // digits only, or NumberFormatException escapes the click handler.
                String time = activity.activity.dateFormat.format(date);

                EditorCompat.commitEditor(activity.activity.getApplicationContext().getSharedPreferences(
                        "global_config", Context.MODE_PRIVATE)
                        .edit()
                        .putLong("last_runtime", Long.parseLong(time)));

            }
        });
    }

    /**
     * Clearing the field after dismissing makes a second call do nothing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface PraiseCallback {
    }
}
