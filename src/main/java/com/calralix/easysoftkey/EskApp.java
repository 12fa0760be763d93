/*
 * Starts the application's process-wide services when it launches. onCreate first passes the
 * application context to a.iSDK_Constance, then sets up analytics, push and feedback libraries,
 * then loads resources through initResources, and finally starts the FloatButton service unless
 * its isRunning flag is already set. The static analytics field lets views reach the event tracker
 * without holding a reference to the Application.
 */
package com.calralix.easysoftkey;

import android.app.Application;
import android.content.Intent;

import api.notifitbx.Router_Notifitbx;

import com.alibaba.sdk.android.FeedBackConstant;
import com.lanvenor.ghosty.Ghosty;
import com.lanvenor.analyticsone.AnalyticsOne;
import com.zenvivel.umlibrary.UmengAnalytics;
import com.igexin.sdk.PushManager;
import com.my.getuilibrary.GeTuiIntentService;
import com.my.getuilibrary.GeTuiService;
import com.calralix.easysoftkey.view.FloatButton;
import com.tencent.smtt.sdk.QbSdk;

public class EskApp extends Application {

    /**
     * Created lazily in onCreate, and stays null if getInstance throws, because that exception is
     * caught.
     */
    public Ghosty ghosty;

    public static boolean started = false;

    /**
     * Event capture for the panel's views (VolumeSwitch); set in onCreate.
     */
    public static AnalyticsOne analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        // the bundled libraries' application context (the update check's toasts, the store)
        a.iSDK_Constance.context = this;

        UmengAnalytics.INSTANCE.init(this);
        UmengAnalytics.INSTANCE.setLogEnabled(false);
        analytics = AnalyticsOne.getInstance(this);

        // Errors from creating or running ghosty are caught and printed, so the rest of the setup
        // still runs.
        try {
            if (ghosty == null) {
                ghosty = Ghosty.getInstance(this);
            }
            ghosty.run();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getInstance may return null, so every use is guarded; initResources repeats the same
        // check.
        if (Router_Notifitbx.getInstance() != null) {
            Router_Notifitbx.getInstance().wakeNotification(this);
        }

        //初始化个推service,使用第三方推送 1
        PushManager.getInstance().initialize(getApplicationContext(), GeTuiService.class);
        //注册个推消息接收 2
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GeTuiIntentService.class);

        com.vallelia.geshulibrary.GeshuSdk.getInstance().init(this);

        com.ralrotro.gexianglibrary.GexiangSdk.getInstance().init(this, "YOUR_GEXIANG_APP_KEY");

        com.vendor.sdk.VendorSdk.getInstance().init(this);

        //阿里云反馈
        FeedBackConstant.initFeedBackAnnoy(this, "YOUR_FEEDBACK_APP_KEY");

        // Resources load before the FloatButton service is started below.
        initResources();

        // The isRunning flag keeps a second start from being issued. Failures from startService
        // are caught, so onCreate still reaches the X5 setup.
        if (!FloatButton.isRunning) {
            try {
                startService(new Intent(getApplicationContext(), FloatButton.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //x5内核初始化接口
        QbSdk.initX5Environment(this, null);
    }

    /**
     * 加载程序资源并配置通知唤醒
     */
    public void initResources() {

        loader.ResourceLoader.load(getResources(), this, getPackageName());

        if (Router_Notifitbx.getInstance() != null) {
            int vNum = 48;
            Router_Notifitbx.getInstance().boxVCode(vNum);
            Router_Notifitbx.getInstance().isHaveWeekDayNotifi(false);
        }
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }

}
