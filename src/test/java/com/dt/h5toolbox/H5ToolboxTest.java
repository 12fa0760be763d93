package com.dt.h5toolbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import api.h5tbx.Router_H5tbx;

import com.dt.h5toolbox.download.DownloadCallBack;
import com.dt.h5toolbox.download.DownloadManager;
import com.dt.h5toolbox.global.Constants;
import com.google.gson.Gson;
import com.lidroid.xutils.http.HttpHandler;
import com.vallelia.dlmgr.manager.DownloadService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import server.LocalServer;

/**
 * The web toolbox: its page opened by Router_H5tbx's intent, and the page's JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ToolboxTest {
    private static final String APK_URL = "http://dl.example/h5.apk";

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetStatics() throws Exception {
        DownloadManager.destroy();
        Field manager = DownloadService.class.getDeclaredField("downloadManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    @Test
    public void routerIntentOpensThePageWithItsBridge() throws Exception {
        Intent intent = Router_H5tbx.getInstance().getKWebviewActivity(app, KWebvActivity.Companion.getJUMP_FROM_NOTIFCATION());
        assertEquals(KWebvActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        KWebvActivity activity = Robolectric.buildActivity(KWebvActivity.class, intent).setup().get();
        assertEquals(KWebvActivity.Companion.getJUMP_FROM_NOTIFCATION(), activity.getJumpType());
        assertEquals("https://wall.app.example:8080/#/", shadowOf(page()).getLastLoadedUrl());
        assertTrue(shadowOf(page()).getJavascriptInterface("NativeInterface") instanceof KWebvJSInterface);
        JSONObject device = new JSONObject(bridge().uploadInfo());
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, device.getInt("width"));
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, device.getInt("height"));
    }

    @Test
    public void getAppListAnswersTheInstalledNonSystemPackages() {
        install("com.example.user", 0);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        open();

        List<?> packages = new Gson().fromJson(bridge().getAppList(), List.class);
        assertTrue(packages.contains("com.example.user"));
        assertFalse(packages.contains("com.example.system"));
    }

    @Test
    public void downloadFetchesTheApkAndTellsThePageItsProgressAndEnd() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            byte[] apk = readableApk();
            server.serve("/h5.apk", apk, "application/vnd.android.package-archive");
            open();

            bridge().download(APK_URL, "3", "com.example.h5", 7, 2, "H5 App", "");
            // each call the page gets, one main-thread task at a time
            List<String> calls = new ArrayList<>();
            String last = shadowOf(page()).getLastLoadedUrl();
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            for (int i = 0; i < 500 && !last.startsWith("javascript:sendFinishMessage"); i++) {
                if (main.isIdle()) {
                    Thread.sleep(10);
                } else {
                    main.runOneTask();
                }
                if (!last.equals(shadowOf(page()).getLastLoadedUrl())) {
                    calls.add(last = shadowOf(page()).getLastLoadedUrl());
                }
            }
            main.idle();

            assertEquals("javascript:sendStartMessage('com.example.h5')", calls.get(0));
            assertEquals("javascript:setDownloadProgress(100,7,'2')", calls.get(calls.size() - 2));
            assertEquals("javascript:sendFinishMessage('com.example.h5')", calls.get(calls.size() - 1));
            assertArrayEquals(apk, Files.readAllBytes(new File(Constants.DOWNDIR + "com.example.h5_3.apk").toPath()));
        }
    }

    @Test
    public void closingThePageWithDownloadsRegisteredCancelsThemAndReturns() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            ActivityController<KWebvActivity> page = Robolectric.buildActivity(KWebvActivity.class,
                    Router_H5tbx.getInstance().getKWebviewActivity(app, 0)).setup();
            List<HttpHandler<?>> downloads = new ArrayList<>();
            for (String name : new String[] {"one", "two"}) {
                String url = "http://dl.example/" + name + ".apk";
                String path = Constants.DOWNDIR + name + ".apk";
                DownloadManager.getInstance(app).download(url, path, true, true,
                        new DownloadCallBack(url, "com.example." + name, path, app, 7, 2));
                downloads.add(DownloadManager.mDLManagerMap.get(url));
            }
            // the server has no such files: both downloads end (FAILURE) while their entries, which
            // the main thread's onFailure takes out, are still in the map
            for (int i = 0; i < 500 && !(downloads.get(0).getState() == HttpHandler.State.FAILURE
                    && downloads.get(1).getState() == HttpHandler.State.FAILURE); i++) {
                Thread.sleep(10);
            }

            // should closing loop for ever, emptying the map after 10 s ends the loop and fails the test
            final boolean[] stuck = {false};
            final Map<String, HttpHandler> registered = DownloadManager.mDLManagerMap;
            Timer watchdog = new Timer(true);
            watchdog.schedule(new TimerTask() {
                @Override
                public void run() {
                    stuck[0] = true;
                    registered.clear();
                }
            }, 10000);
            page.pause().stop().destroy();
            watchdog.cancel();
            assertFalse(stuck[0]);
            assertTrue(downloads.get(0).isCancelled() && downloads.get(1).isCancelled());
            assertNull(DownloadManager.mDLManagerMap);
        }
    }

    private void open() {
        Robolectric.buildActivity(KWebvActivity.class, Router_H5tbx.getInstance().getKWebviewActivity(app, 0)).setup();
    }

    /** The system web view inside the activity's X5 view. */
    private static WebView page() {
        return (WebView) KWebvActivity.Companion.getSWebView().getView();
    }

    private static KWebvJSInterface bridge() {
        return (KWebvJSInterface) shadowOf(page()).getJavascriptInterface("NativeInterface");
    }

    private void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The app's own resource package, an APK the package manager can read. */
    private byte[] readableApk() throws Exception {
        Properties config = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        return Files.readAllBytes(new File(config.getProperty("android_resource_apk")).toPath());
    }
}
