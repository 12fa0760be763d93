/*
 * Shows the user project layout and closes itself when its back button is tapped.
 */
package com.dt.idobox.body;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dt.idobox.R;

public class UserProjectActivity extends Activity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ido_user_project);
        Button backButton = (Button) findViewById(R.id.ido_user_project_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the screen that started this one; nothing is sent back.
                finish();
            }
        });
    }
}
