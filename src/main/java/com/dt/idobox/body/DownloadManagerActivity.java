/*
 * Screen that lists download tasks and lets the user toggle two download preferences, Wi-Fi auto
 * download and multiple tasks. onCreate builds the views, the list adapter and a status receiver
 * once. onStart binds this activity to the shared download manager, drops any open row dialog,
 * prunes installed records and registers the receiver for download status broadcasts, which onStop
 * unregisters. Between those calls every matching broadcast redraws the list. Checkbox changes are
 * written straight to the download preference, and the boxes are reloaded from it on each start,
 * while analytics page and session tracking follow onResume and onPause.
 */
package com.dt.idobox.body;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;

import com.lanvenor.analyticsone.AnalyticsOne;
import com.dt.idobox.download.DownloadService;
import com.vallelia.dlmgr.manager.DownloadPreference;
import com.dt.idobox.utils.LayoutResIDUtils;

public class DownloadManagerActivity extends FragmentActivity implements
        OnCheckedChangeListener {
    private ListView mListView;
    /**
     * Package-private so the status receiver can reach it and refresh the list.
     */
    DownloadManagerListAdapter mDownloadManagerListAdapter;
    private Button mPrevious;
    private BroadcastReceiver mUpdateDownloadStatusReceiver;
    private CheckBox mWifiAutoDownload;
    private CheckBox mMultiDownloadTask;
    private DownloadPreference mPreference;

    /**
     * Page and session tracking resume here and pause in onPause, keeping the two calls paired
     * across the visible lifetime.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsOne.getInstance(this).pageResume(this,
                getClass().getSimpleName());
        AnalyticsOne.getInstance(this).sessionResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsOne
                .getInstance(this)
                .pagePause(this,
                        getClass().getSimpleName());
        AnalyticsOne.getInstance(this).sessionPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIDUtils.getLayoutResIDByName(this,
                "ido_toolbox_dlmgr"));
        mListView = (ListView) findViewById(LayoutResIDUtils.getIdResIDByName(
                this, "ido_toolbox_dlmgr_list"));

        mPrevious = (Button) findViewById(LayoutResIDUtils.getIdResIDByName(
                this, "previousBtn"));
        mPrevious.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DownloadManagerActivity.this.finish();
            }
        });
        mDownloadManagerListAdapter = new DownloadManagerListAdapter(this);
        mListView.setAdapter(mDownloadManagerListAdapter);

        // Created once here, but only listening between onStart and onStop.
        mUpdateDownloadStatusReceiver = new UpdateDownloadStatusReceiver(this);

        mWifiAutoDownload = (CheckBox) findViewById(LayoutResIDUtils
                .getIdResIDByName(this, "ido_wifi_auto_download"));

        mMultiDownloadTask = (CheckBox) findViewById(LayoutResIDUtils
                .getIdResIDByName(this, "ido_multi_download_task"));

        mWifiAutoDownload.setOnCheckedChangeListener(this);
        mMultiDownloadTask.setOnCheckedChangeListener(this);

        // Preference object read in onStart and written by onCheckedChanged.
        mPreference = DownloadPreference.getInstance(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binds this activity as the manager's UI context each time it becomes visible.
        DownloadService.getDownloadManager(getApplicationContext())
                .bindUIContext(this);
        // A delete dialog left open from an earlier visit is closed before the list is shown
        // again.
        mDownloadManagerListAdapter.dismissCurrentDialog();
        // When installed apps are pruned from the records (the call returns true), rows are
        // redrawn to reflect the removals.
        if (DownloadService.getDownloadManager(this)
                .checkAndRemoveInstalledRecord()) {
            mDownloadManagerListAdapter.notifyDataSetChanged();
        }

        // Notification actions that each trigger a list refresh in the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.notifcation.action.finish");
        filter.addAction("com.notifcation.action.download");
        filter.addAction("com.notifcation.action.cancel");
        filter.addAction("com.notifcation.action.error");
        filter.addAction("com.notifcation.action.start");
        filter.addAction("com.notifcation.action.stop");
        filter.addAction("com.notifcation.action.cancel");
        // From API 33 a receiver flag can be passed; RECEIVER_NOT_EXPORTED keeps other apps'
        // broadcasts from reaching it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mUpdateDownloadStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mUpdateDownloadStatusReceiver, filter);
        }

        // Checkboxes reload from the preference on every start; a change made by setChecked fires
        // onCheckedChanged, which only writes the same value back.
        mWifiAutoDownload.setChecked(mPreference.isWifiAutoDownload());
        mMultiDownloadTask.setChecked(mPreference.isMultiDownloadTask());

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so the receiver only listens while the activity
        // is started.
        unregisterReceiver(mUpdateDownloadStatusReceiver);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Tells the two boxes apart by identity, since both share this listener.
        if (mWifiAutoDownload == buttonView) {
            mPreference.setWifiAutoDownload(isChecked);
        } else if (mMultiDownloadTask == buttonView) {
            mPreference.setMultiDownloadTask(isChecked);
        }
    }
}
