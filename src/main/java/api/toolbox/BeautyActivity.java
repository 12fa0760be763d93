/*
 * Store screen shown for one app: it reads the "appName" extra put by
 * BeautyCenter_toolbox.showActivity, hands it to initData, colours the title bar and turns the
 * toggle button into a back button that finishes the activity. Each resume and pause is reported
 * to AnalyticsOne as page and session events under the page name "BeaActivity".
 */
package api.toolbox;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.lanvenor.analyticsone.AnalyticsOne;
import com.ralrotro.beautify.center.R;
import com.ralrotro.beautify.center.activity.BTCMainActivity;

public class BeautyActivity extends BTCMainActivity {

    // 导航条颜色
    public int mTitleColor = Color.parseColor("#2f2f2f");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        // getStringExtra yields null when the activity is started without the "appName" extra.
        initData(getIntent().getStringExtra("appName"));
        setTitleLayoutBackgroundColor(mTitleColor, 0);
        // 返回键
        btn_iv_toogle.setVisibility(View.VISIBLE);
        btn_iv_toogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_iv_toogle.setImageResource(R.drawable.ido_back_selector);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsOne.getInstance(this).pageResume(this, "BeaActivity");
        AnalyticsOne.getInstance(this).sessionResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsOne.getInstance(this).pagePause(this, "BeaActivity");
        AnalyticsOne.getInstance(this).sessionPause(this);
    }

    @Override
    protected void onDestroy() {
        btn_iv_toogle.setImageResource(0);// 释放导航按钮图片
        System.gc();//调用GC
        super.onDestroy();
    }
}
