/*
 * Shows a hint page with the app's own icon and a title chosen by the "flag" intent extra. Tapping
 * anywhere on the root layout closes the page.
 */
package com.calralix.easysoftkey.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vendor.AppVersion;
import com.calralix.easysoftkey.R;

public class GuideActivity extends Activity
{
	private RelativeLayout   rootLayout;
	private ImageView        guideImage;
	private TextView 		 hintTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		rootLayout = (RelativeLayout)this.findViewById(R.id.guide_layout);
		guideImage = (ImageView)this.findViewById(R.id.guide_img);
		hintTitle = (TextView)this.findViewById(R.id.guide_hint_title);
        // The icon is looked up by this app's own package name.
        Bitmap bitmap = AppVersion.getAppIcon(this, this.getPackageName());
		guideImage.setImageBitmap(bitmap);
		// A flag of 0 shows the allow-setting hint and 1 shows the mute-setting hint. A missing
		// extra reads as -1, and that or any other value keeps the title from the layout.
		switch (this.getIntent().getIntExtra("flag",-1)) {
		case 0:
			hintTitle.setText(this.getString(R.string.alllowsetting));
			break;
		case 1:
			hintTitle.setText(this.getString(R.string.mutesetting));

			break;

		}
		// The listener is on the root layout, so a tap anywhere on the page dismisses it.
		rootLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GuideActivity.this.finish();
			}
		});
	}
}
