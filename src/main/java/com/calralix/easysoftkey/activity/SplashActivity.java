/*
 * Splash screen that waits two seconds and then runs SplashJumpRunnable; the back key skips the
 * wait and goes straight to MainActivity.
 */
package com.calralix.easysoftkey.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.utils.CommonUtils;
import com.calralix.easysoftkey.utils.Constants;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends Activity {

    private Handler handler = new Handler();
    private Runnable splashRunnable = new SplashJumpRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Context context = getApplicationContext();
        String channel = CommonUtils.getUmengChannel(context);
        // The extra logo appears only when the channel from CommonUtils is youpin and the debug
        // flag is on.
        if ("youpin".equals(channel) && Constants.debugFlag) {
            ImageView splashLogo = (ImageView) findViewById(R.id.splash_logo);
            splashLogo.setVisibility(View.VISIBLE);
        }

        handler.postDelayed(splashRunnable, 2000L);
    }

    @Override
    public void onBackPressed() {
        // Removing the pending runnable first keeps it from still running after this direct jump
        // to MainActivity.
        handler.removeCallbacks(splashRunnable);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
