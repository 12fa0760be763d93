/*
 * Back button handler: it shows the floating dialog again only when an instance exists, then
 * closes the picker without changing the common app list.
 */
package com.calralix.easysoftkey.indexer;

import android.view.View;

import com.calralix.easysoftkey.view.FloatDialog;

// 点击返回按钮时显示 FloatDialog 并关闭当前界面
// 在 PickApplicationActivity 类的 onCreate() 方法中设置返回按钮的 OnClickListener
final class BackClickListener implements View.OnClickListener{
		final PickApplicationActivity activity;
		
		BackClickListener(PickApplicationActivity activity){
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			if(FloatDialog.instance!=null){
				FloatDialog.instance.show();
			}
			activity.finish();
		}
	
	}
