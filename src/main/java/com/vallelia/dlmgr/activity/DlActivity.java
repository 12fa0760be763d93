/*
 * Shows the download list screen: DlListAdapter fills the list from the download manager, and two
 * check boxes show and write the Wi-Fi auto-download and multi-task settings kept in
 * DownloadPreference. While the screen is started, it binds itself as the manager's UI context,
 * removes records the manager reports as installed, and listens for download status broadcasts,
 * each of which redraws the list. The receiver is registered in onStart and unregistered in
 * onStop, so these two calls must stay paired.
 */
package com.vallelia.dlmgr.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.zenvivel.umlibrary.UmengAnalytics;
import com.vallelia.dlmgr.R;
import com.vallelia.dlmgr.manager.DownloadManager;
import com.vallelia.dlmgr.manager.DownloadPreference;
import com.vallelia.dlmgr.manager.DownloadService;

public class DlActivity extends FragmentActivity implements CompoundButton.OnCheckedChangeListener {
    /******** Members *************************************************************************/
    private ListView mListView;
    private Button mPrevious;
    private DlListAdapter mDlListAdapter;
    /**
     * Created once in onCreate, then registered and unregistered on every start and stop cycle;
     * onStop assumes the registration in onStart has already happened.
     */
    private BroadcastReceiver mUpdateDownloadStatusReceiver;
    private CheckBox mWifiAutoDownload;
    private CheckBox mMultiDownloadTask;

    /**
     * Loaded in onCreate, before any start, so onStart and the check listener can both read and
     * write it.
     */
    private DownloadPreference mPreference;

    @Override
    protected void onResume() {
        super.onResume();
        // The page is reported by its simple class name, so resume and pause events match up in
        // analytics.
        UmengAnalytics.INSTANCE.onPageResume(this, getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalytics.INSTANCE.onPagePause(this, getClass().getSimpleName());
    }

    /**
     * 下载管理
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_main_layout);
        mListView = (ListView) findViewById(R.id.ido_toolbox_dlmgr_list);
        mPrevious = (Button) findViewById(R.id.previousBtn);
        mPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        mDlListAdapter = new DlListAdapter(this);
        mListView.setAdapter(mDlListAdapter);
        mUpdateDownloadStatusReceiver = new UpdateDownloadStatusReceiver();
        mWifiAutoDownload = (CheckBox) this.findViewById(R.id.ido_wifi_auto_download);
        mMultiDownloadTask = (CheckBox) this.findViewById(R.id.ido_multi_download_task);
        // The listeners are attached here, before onStart calls setChecked, so restoring a saved
        // value that differs from the box also fires onCheckedChanged, which writes the same value
        // back.
        mWifiAutoDownload.setOnCheckedChangeListener(this);
        mMultiDownloadTask.setOnCheckedChangeListener(this);

        mPreference = DownloadPreference.getInstance(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DownloadManager downloadManager = DownloadService
                .getDownloadManager(getApplicationContext());
        downloadManager.bindUIContext(this);

        // Closes any delete dialog left open from an earlier visit.
        mDlListAdapter.dismissCurrentDialog();

        // A true result triggers a redraw, so the adapter's count and rows match the manager's
        // list.
        boolean removed = DownloadService.getDownloadManager(this).checkAndRemoveInstalledRecord();
        if (removed) {
            // 有记录被删除了，要刷新列表
            mDlListAdapter.notifyDataSetChanged();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.notifcation.action.finish");
        filter.addAction("com.notifcation.action.download");
        filter.addAction("com.notifcation.action.cancel");
        filter.addAction("com.notifcation.action.error");
        filter.addAction("com.notifcation.action.start");
        filter.addAction("com.notifcation.action.stop");
        filter.addAction("com.notifcation.action.cancel");
        // On API 33 and later the receiver is registered as not exported, so only broadcasts sent
        // from within the app reach it; older releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mUpdateDownloadStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mUpdateDownloadStatusReceiver, filter);
        }

        mWifiAutoDownload.setChecked(mPreference.isWifiAutoDownload());
        mMultiDownloadTask.setChecked(mPreference.isMultiDownloadTask());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart; broadcasts sent while the screen is stopped are
        // not received.
        unregisterReceiver(mUpdateDownloadStatusReceiver);
    }

    class UpdateDownloadStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action and extras are ignored; every listed action just redraws the list from
            // the manager's current data.
            mDlListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Both boxes share this listener, so comparing by identity tells which one fired.
        if (mWifiAutoDownload == buttonView) {
            mPreference.setWifiAutoDownload(isChecked);
        } else if (mMultiDownloadTask == buttonView) {
            mPreference.setMultiDownloadTask(isChecked);
        }
    }

}
