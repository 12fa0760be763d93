package com.dt.h5toolbox.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dt.h5toolbox.R;

/**
 * Asks whether to create a desktop shortcut; the text may hold HTML. Both buttons tell the
 * listener, with confirm true for "create"; "cancel" also closes the dialog.
 */
public class CreateIconDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final String content;
    private final OnCloseListener listener;

    public CreateIconDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h5b_create_icon_dialog);
        ((TextView) findViewById(R.id.h5b_dialog_content)).setText(Html.fromHtml(content));
        findViewById(R.id.h5b_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.h5b_dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        boolean confirm = view.getId() == R.id.h5b_dialog_confirm;
        listener.onClick(this, confirm);
        if (!confirm) {
            dismiss();
        }
    }
}
