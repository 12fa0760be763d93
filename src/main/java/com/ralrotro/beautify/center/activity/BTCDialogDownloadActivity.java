/*
 * Shows a confirm/cancel dialog that, on confirm, either queues a system download of an APK or
 * opens a store page, and then closes. onCreate inflates the layout, finds the buttons, wires
 * their clicks and reads the target, in that order; initView must run before initEvent because the
 * listeners are set on the buttons it finds. initData parses a JSON string saved under
 * "keyDownloadUrl", takes its "lockscreen" object and keeps the entry keyed by the current
 * language-country string. downloadApk stores the enqueued request id in the public static
 * downloadEndID.
 */
package com.ralrotro.beautify.center.activity;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.b.e.Prefs;
import com.b.i.Toasts;
import com.ralrotro.beautify.center.BTCInit;
import com.ralrotro.beautify.center.R;
import com.ralrotro.beautify.center.utils.BTCBusinessUtils;
import com.ralrotro.beautify.center.utils.BTCInternationalManager;

import java.io.File;

import org.json.JSONObject;

public class BTCDialogDownloadActivity extends BTCBaseActivity {

    private Button btn_comfirm;
    private Button btn_cancel;
    /**
     * Holds -1 until a download is enqueued. Each later enqueue overwrites it, so it holds only
     * the most recent request id.
     */
    public static long downloadEndID = -1;
    private String downloadUrl;
    public static final String LOCKSCREEN_DIR = "iDoLockscreen";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btc_activity_dialog_download);
        initView();
        initEvent();
        initData();
    }

    private void initEvent() {
        btn_comfirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    private void initData() {

        // Malformed JSON, a missing "lockscreen" object or a missing language key throws and is
        // logged here. downloadUrl then stays null, so confirm only closes the dialog.
        try {
            String downloadLinkUrl = Prefs.getString("keyDownloadUrl", null);
            if (!TextUtils.isEmpty(downloadLinkUrl)) {
                JSONObject json = new JSONObject(downloadLinkUrl);
                if (null != json) {
                	JSONObject object = json.getJSONObject("lockscreen");
                    downloadUrl = object.getString(BTCInternationalManager.getLanguage_Country());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        btn_comfirm = (Button) findViewById(R.id.btn_comfirm);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_comfirm) {
            //download
            if (!TextUtils.isEmpty(downloadUrl)) {
                // In China the URL is downloaded directly. Elsewhere the same value is handed to
                // BTCBusinessUtils.openGooglePlayByPkg with false.
                if (BTCInternationalManager.currentCountryIsChina()) {
                    downloadApk();
                } else {
                    BTCBusinessUtils.openGooglePlayByPkg(downloadUrl, false);
                }
            }
            // Runs on every confirm, whether or not anything was started.
            finish();
        } else if (id == R.id.btn_cancel) {
            finish();
        }
    }

    //开始下载。
    private void downloadApk() {
        DownloadManager dm = (DownloadManager) getSystemService(
                Context.DOWNLOAD_SERVICE);
        DownloadManager.Request down = new Request(Uri.parse(downloadUrl));
        //允许移动网络和WiFi下载
        down.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI);
        //可见
        down.setVisibleInDownloadsUi(true);
        //显示通知栏
        down.setShowRunningNotification(true);
        File f = new File(LOCKSCREEN_DIR);
        if (null == f || !f.exists()) {
            f.mkdirs();
        }
        // The file is written to the public Downloads directory as
        // iDoLockscreen/flashlockscreen.apk.
        down.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, LOCKSCREEN_DIR + File.separator + "flashlockscreen.apk");
        down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // enqueue returns the id that DownloadManager uses for this request.
        downloadEndID = dm.enqueue(down);
        Toasts.show(getResources().getString(R.string.btc_string_downloading), Toast.LENGTH_SHORT);
        BTCInit.analytics.capture("theme_lockscreen_download");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
