/*
 * Shows a full-screen guide layout that closes on any tap, but only when launched with start_data
 * 19999 or 19997 on a device that HuaweiRom.isHuawei() accepts; in every other case it finishes at
 * once. Resume and pause are reported to MobclickAgent.
 */
package com.calralix.easysoftkey.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.calralix.easysoftkey.R;
import com.floatwindow.rom.HuaweiRom;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("NewApi")
public class GuideSettingHuaWeiActivity extends Activity {

	private RelativeLayout guideLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_setting_huawei);
		Intent intent = getIntent();
		guideLayout = (RelativeLayout)findViewById(R.id.container_gui);
		guideLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// finishAfterTransition exists only from API 21, so older devices fall back to a
				// plain finish.
				if (Build.VERSION.SDK_INT >= 21) {
					finishAfterTransition();// 带Activity过渡效果关闭
				} else {
					finish();
				}
				
			}
		});
		if (intent == null) {
			finish();
			return;
		}
		// A missing extra reads as 0, which checkStartData treats like any other unknown code and
		// finishes.
		int startData = intent.getIntExtra("start_data", 0);
		checkStartData(startData);
	}
	
	/**
	 * Only 19999 and 19997 keep the activity open, and then only while HuaweiRom.isHuawei() returns
	 * true. Both codes are handled identically, and any other value finishes it.
	 */
	private void checkStartData(int startData){
		if(startData == 19999){
			if(!HuaweiRom.isHuawei()){
				finish();
			}
		}else if(startData == 19997){
			if(!HuaweiRom.isHuawei()){
				finish();
			}
		}else{
			finish();
		}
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
