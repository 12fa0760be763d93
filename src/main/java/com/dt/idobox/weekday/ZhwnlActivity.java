/*
 * The week-strip notification opens this screen, which decides whether to launch, install or
 * download the calendar app named by pkg. onCreate first refreshes the notification. It then
 * launches the app if it is installed, or else installs an APK already saved at the path built
 * from pkg and versionCode, finishing in either case. Only when neither applies does it show a
 * dialog whose button queues a download to that same path through the shared DownloadManager.
 * Analytics events are sent on each branch and on pause and resume.
 */
package com.dt.idobox.weekday;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenvivel.umlibrary.UMPostUtils;
import com.dt.idobox.R;
import com.dt.idobox.download.DownloadManager;
import com.dt.idobox.download.DownloadService;
import com.dt.idobox.global.Constants;
import com.dt.idobox.global.IUtils;
import com.dt.idobox.utils.PackageUtils;

import com.lidroid.xutils.exception.DbException;

import java.io.File;

/**
 * 周历中转页，去判断去下载还是直接启动
 */
public class ZhwnlActivity extends Activity {
    public static final String url = "http://link.example:16030/ecalendar";//中华万年历的下载地址
    public static final String pkg = "cn.etouch.ecalendar";
    public static final String versionCode = "649";
    public DownloadManager downloadManager;
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        IWDNotification.showWeekDayNoti(this);
        // The download button saves to this same path, so a finished download is found here on the
        // next visit and installed instead of downloaded again.
        String path = Constants.DOWNDIR + IUtils.getMD5APKName(pkg,versionCode);
        if(PackageUtils.isAppInstalled(this,pkg)){
              PackageUtils.startupApp(this,pkg);
            UMPostUtils.INSTANCE.onEvent(this, "zhwnl_run_click");
              finish();
              return;
          }else{
              File apkfile = new File(path);
              if(apkfile.exists()){
                  // If the install call throws, the exception is dropped and the code falls
                  // through to the download dialog.
                  try {
                      PackageUtils.installApp(this,  path);
                      UMPostUtils.INSTANCE.onEvent(this, "zhwnl_install_click");
                      finish();
                      return;
                  } catch (Exception e) {
                  }
              }
          }
        setContentView(R.layout.ido_zhwnl_dialog_layout);
        UMPostUtils.INSTANCE.onEvent(this, "zhwnl_activity_count");
        // The info panel below gets a null click listener. On Android that still makes it
        // clickable, so it consumes its own taps, while a tap on the dialog layout finishes the
        // activity.
        downloadManager = DownloadService.getDownloadManager(this);
        ((LinearLayout) findViewById(R.id.info_bg_layout)).setOnClickListener(null);
        ((LinearLayout) findViewById(R.id.dialog_layout)).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        ((Button) findViewById(R.id.download_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears before the download is queued. A DbException is only printed,
                // and the dialog stays open either way.
                try {
                    Toast.makeText(ZhwnlActivity.this, R.string.ido_loading, Toast.LENGTH_LONG).show();
                    downloadManager.addNewDownload(url,"中华万年历",path,pkg,"",true,
                            null, null);
                    UMPostUtils.INSTANCE.onEvent(ZhwnlActivity.this,"zhwnl_download_click");
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 从开始到结束共统计时间
     */
    public void onPause() {
        // These pause and resume calls come in pairs, so the analytics library can measure how
        // long this screen is shown.
        UMPostUtils.INSTANCE.onFragmentPause(this, ZhwnlActivity.class.getName());
        super.onPause();
    }

    public void onResume() {
        UMPostUtils.INSTANCE.onFragmentResume(this, ZhwnlActivity.class.getName());
        super.onResume();
    }
}
