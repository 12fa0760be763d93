/*
 * Collects free-text feedback. onCreate wires the views and raises the keyboard on the text box
 * after a short delay. The submit button warns on blank input or sends the text as an event map
 * through UMPostUtils and closes. onResume and onPause report lifecycle to the same helper, and
 * onPause also hides the keyboard.
 */
package com.zenvivel.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.procommon.R;
import com.zenvivel.umlibrary.UMPostUtils;

import java.util.HashMap;

public class FeedBackActivity extends Activity {

    public ImageView backBtn;
    public EditText feedbackEdit;
    public TextView submitBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        backBtn = findViewById(R.id.ido_feed_back);
        submitBtn = findViewById(R.id.feedback_sub);
        feedbackEdit = findViewById(R.id.feedback_edit);
        // The focus and keyboard request is posted with a 200 ms delay on the edit view, so it
        // runs on the UI thread after onCreate has returned.
        feedbackEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                feedbackEdit.requestFocus();
                //调用系统输入法
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(feedbackEdit, 0);
                }
            }
        }, 200);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only space characters are stripped before the emptiness check, so input of
                // spaces alone is rejected while input of only tabs or line breaks passes.
                if (feedbackEdit.getText().toString().replace(" ", "").equals("")) {
                    Toast.makeText(FeedBackActivity.this, "请填写意见", Toast.LENGTH_SHORT).show();
                } else {
                    //发送到服务器，提交意见
                    submitBtn.setEnabled(false);
                    HashMap<String, String> map = new HashMap<>();
                    // The value sent keeps the user's original spacing; the stripped copy is used
                    // only for the check.
                    map.put("feedback", String.valueOf(feedbackEdit.getText()));
                    UMPostUtils.INSTANCE.onEventMap(getApplicationContext(), "feedback", map);
                    Toast.makeText(FeedBackActivity.this, "感谢反馈", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        UMPostUtils.INSTANCE.onActivityPause(this);
        try {
            //隐藏系统输入法
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                // 2 is InputMethodManager.HIDE_NOT_ALWAYS; an exception while hiding is caught and
                // ignored, so it does not stop onPause.
                inputManager.hideSoftInputFromWindow(feedbackEdit.getWindowToken(), 2);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UMPostUtils.INSTANCE.onActivityResume(this);
    }
}
