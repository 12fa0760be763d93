/*
 * Screen for choosing an app to place in one slot of the common app list. onCreate reads the slot
 * index and wires the back button. onStart picks an icon cache folder, shows a loading dialog and
 * starts AppLoadTask on a new thread, which later fills listView and adapter through the handler.
 * The fields are package-private because the loader, the result tasks and the listeners read them
 * directly.
 */
package com.calralix.easysoftkey.indexer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;

import com.calralix.easysoftkey.R;

import java.io.File;

/**
 * When Custom the application, here will take the application to show.
 *
 */
public class PickApplicationActivity extends Activity {

	ListView listView;
	ProgressDialog loadingDialog;
	ApplicationGridAdapter adapter;
	PackageManager packageManager;
	Handler handler;
	int selectedPosition;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_indexer);
		// index in the common application list that will be replaced by the
		// chosen application
		selectedPosition = (Integer) getIntent().getExtras().get("position");
		listView = (ListView) findViewById(R.id.listView);
		backButton = (ImageView) findViewById(R.id.indexer_back);
		backButton.setOnClickListener(new BackClickListener(this));
		// Created here on the main thread, so tasks posted from the loader thread run on it.
		handler = new Handler();
	}

	@Override
	protected void onStart() {
		super.onStart();
		listView = (ListView) findViewById(R.id.listView);
		listView.setDivider(null);
		File iconDir;
		// Use external storage for the icon cache when available
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			iconDir = getExternalFilesDir("image");
			// getExternalFilesDir can return null, in which case the internal files folder is used
			// instead; either way the path ends in image/icon.
			if (iconDir == null){
				iconDir = new File(getFilesDir().getAbsolutePath() + "/image/icon/");
			}else{
				iconDir = new File(iconDir.getAbsolutePath() + "/icon/");
			}
			
		}else{
			iconDir = new File(getFilesDir().getAbsolutePath() + "/image/icon/");
		}
		
		// Creates the folder and any missing parents before the loader writes icon files into it.
		iconDir.mkdirs();
		System.out.println(iconDir.getAbsolutePath());
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("加载中");
		// onStart runs each time the screen becomes visible again, so the dialog and a full reload
		// happen on every return.
		loadingDialog.show();
		packageManager = getPackageManager();
		// Load all application
		(new Thread(new AppLoadTask(this, iconDir))).start();
		// Set a instance to capture the letter callback

		((AlphabetIndexer) findViewById(R.id.alphabetIndexer))
				.setOnLetterSelectedListener(new LetterSelectListener(this));
	}
}
