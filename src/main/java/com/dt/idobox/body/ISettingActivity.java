/*
 * Settings screen with two check boxes that turn the tool box notification and the weekday
 * notification on or off, plus a back button that finishes it. Each box is set from the current
 * state before its listener is attached, and each toggle then calls the matching open or close
 * method. The weekday row is shown only when Constants.isHaveWeekDayNotifi is true.
 */
package com.dt.idobox.body;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.dt.idobox.R;
import com.dt.idobox.bean.NotificationAppConfigVO;
import com.dt.idobox.global.Constants;
import com.dt.idobox.noti.INotifiMgr;
import com.dt.idobox.noti.INotification;
import com.dt.idobox.utils.SerializableUtils;
import com.dt.idobox.weekday.IWDNotification;

public class ISettingActivity extends Activity {

	public Button mBackBtn;
	public Context mContext;
	public CheckBox mNotifiSwitchBtn;
	public CheckBox mWeekDaySwitchBtn;
	public LinearLayout mWeekdayLayout;
	public int defaultImgResId = 0;

	/**
	 * Zero means unset, so the first call fills in default_small_app_icon; a value set through the
	 * field is kept.
	 */
	public int getDefaultImgResId() {
		if (defaultImgResId == 0) {
			defaultImgResId = R.drawable.default_small_app_icon;
		}
		return defaultImgResId;
	}
	
	private NotificationAppConfigVO getOrderAppConfig(){
		// Reads the locally saved NotificationAppConfig_Local object from the tool box directory
		// and casts it to NotificationAppConfigVO.
		NotificationAppConfigVO config = (NotificationAppConfigVO)SerializableUtils.readSerializableFile(Constants.IBOXDIR, "NotificationAppConfig_Local", NotificationAppConfigVO.class);
		return config;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ido_toolbox_setting_layout);
		mContext = this;
		mBackBtn = (Button) findViewById(R.id.previousBtn);
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mNotifiSwitchBtn = (CheckBox) findViewById(R.id.notifcation_switch);
		// Setting the state before the listener is attached keeps the initial value from calling
		// open or close.
		mNotifiSwitchBtn.setChecked(INotifiMgr.getNotifiSwitch());
		mNotifiSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// Opening passes this activity and true, while closing goes through
					// INotification rather than INotifiMgr.
					INotifiMgr.openNotifiSwitch(ISettingActivity.this, true);
				} else {
					INotification.closeNotifi(mContext);
				}
			}
		});
		
		mWeekDaySwitchBtn = (CheckBox) findViewById(R.id.weekday_switch);
		// Shows whether the weekday notification is on, set before the listener as above; each
		// user toggle then opens or closes it directly.
		mWeekDaySwitchBtn.setChecked(IWDNotification.isShowLogic(this));
		mWeekDaySwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					IWDNotification.openWeekDay(ISettingActivity.this, true);
				} else {
					IWDNotification.closeWeekDay(mContext);
				}
			}
		});
		mWeekdayLayout = (LinearLayout) findViewById(R.id.weekday_layout);
		// Hiding the row only affects the layout; the weekday switch above is still wired.
		if(Constants.isHaveWeekDayNotifi) {
			mWeekdayLayout.setVisibility(View.VISIBLE);
		} else {
			mWeekdayLayout.setVisibility(View.GONE);
		}
	}

}
