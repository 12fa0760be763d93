package com.vallelia.dlmgr.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import api.download.API_DownloadMgr;

import com.lidroid.xutils.http.HttpHandler;
import com.vallelia.dlmgr.R;
import com.vallelia.dlmgr.activity.DlActivity;
import com.vallelia.dlmgr.bean.DownloadInfo;
import com.vallelia.dlmgr.view.DlListItemLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static final String URL = "http://dl.example/app.apk";

    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;
    private byte[] apk;
    private File target;
    private File partial;

    @Before
    public void serveAnApk() throws Exception {
        // the app's own resource package is a readable APK
        Properties config = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        apk = Files.readAllBytes(new File(config.getProperty("android_resource_apk")).toPath());
        // a manager that an earlier test's download created stays in the static field
        DownloadService.downloadManager = null;
        server = LocalServer.start();
        server.serve("/app.apk", apk, "application/vnd.android.package-archive");
        target = new File(app.getExternalFilesDir(null), "IBOX/download/app.apk");
        partial = new File(target.getPath() + ".tmp");
        activeNetwork(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void stop() {
        server.close();
        DownloadService.downloadManager = null;
    }

    @Test
    public void downloadAddedThroughTheFacadeLandsShowsFinishedAndIsKept() throws Exception {
        API_DownloadMgr.getInstance().addNewDownload(URL, "App", target.getPath(), "com.example.app", "", true, null,
                API_DownloadMgr.DL_TYPE.Flash, app);
        DownloadInfo info = DownloadService.getDownloadManager(app).getDownloadInfo(0);
        waitFor(() -> info.getState() == HttpHandler.State.SUCCESS);

        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        DlActivity activity = Robolectric.buildActivity(DlActivity.class).setup().get();
        assertEquals("Install", control(activity).getText().toString());

        DownloadService.downloadManager = null;
        DownloadInfo kept = DownloadService.getDownloadManager(app).getDownloadInfo(0);
        assertEquals(HttpHandler.State.SUCCESS, kept.getState());
        assertEquals(target.getPath(), kept.getFileSavePath());
        assertEquals(apk.length, kept.getFileLength());
    }

    @Test
    public void aDownloadThatIsNoApkFailsAndIsDeleted() throws Exception {
        server.serve("/app.apk", "no apk".getBytes(), "application/vnd.android.package-archive");
        API_DownloadMgr.getInstance().addNewDownload(URL, "App", target.getPath(), "com.example.app", "", true, null,
                API_DownloadMgr.DL_TYPE.Flash, app);
        DownloadInfo info = DownloadService.getDownloadManager(app).getDownloadInfo(0);
        waitFor(() -> info.getState() == HttpHandler.State.FAILURE);
        assertFalse(partial.exists() || target.exists());
    }

    @Test
    public void pauseAndResumeContinueWhereTheFileStopped() throws Exception {
        DlActivity activity = startHeldDownload();
        DownloadInfo info = DownloadService.getDownloadManager(app).getDownloadInfo(0);
        control(activity).performClick();
        assertEquals(HttpHandler.State.CANCELLED, info.getState());
        assertEquals(apk.length / 2, partial.length());
        control(activity).performClick();
        waitFor(() -> info.getState() == HttpHandler.State.SUCCESS);
        assertEquals("bytes=" + apk.length / 2 + "-", server.requests.get(1).headers.get("Range").get(0));
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void wifiAutoDownloadHoldsADownloadOffAMeteredNetwork() throws Exception {
        startHeldDownload().finish();
        DownloadInfo info = DownloadService.getDownloadManager(app).getDownloadInfo(0);

        // Wi-Fi is lost: the download stops
        activeNetwork(ConnectivityManager.TYPE_MOBILE);
        wifiChanged(false);
        assertEquals(HttpHandler.State.CANCELLED, info.getState());
        // Wi-Fi is back but the active network is metered
        wifiChanged(true);
        assertEquals(HttpHandler.State.CANCELLED, info.getState());
        // unmetered, with the option off
        activeNetwork(ConnectivityManager.TYPE_WIFI);
        DownloadPreference.getInstance(app).setWifiAutoDownload(false);
        wifiChanged(true);
        assertEquals(HttpHandler.State.CANCELLED, info.getState());

        DownloadPreference.getInstance(app).setWifiAutoDownload(true);
        wifiChanged(true);
        waitFor(() -> info.getState() == HttpHandler.State.SUCCESS);
        assertEquals(2, server.requests.size());
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void deleteRemovesTheRowAndTheFile() throws Exception {
        DlActivity activity = startHeldDownload();

        assertTrue(row(activity).performLongClick());
        ShadowDialog.getLatestDialog().findViewById(R.id.ido_toolbox_dlmgr_delete_cancel).performClick();
        idle();
        ListView list = activity.findViewById(R.id.ido_toolbox_dlmgr_list);
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(partial.exists());

        DownloadService.downloadManager = null;
        assertEquals(0, DownloadService.getDownloadManager(app).getDownloadInfoListCount());
    }

    /** Opens the list and starts a download whose server stops after half of the file. */
    private DlActivity startHeldDownload() throws Exception {
        server.holdAfter("/app.apk", apk.length / 2);
        DlActivity activity = Robolectric.buildActivity(DlActivity.class).setup().get();
        API_DownloadMgr.getInstance().addNewDownload(URL, "App", target.getPath(), "com.example.app", "", true, null,
                API_DownloadMgr.DL_TYPE.Flash, app);
        waitFor(() -> partial.length() == apk.length / 2);
        return activity;
    }

    private static DlListItemLayout row(DlActivity activity) {
        ListView list = activity.findViewById(R.id.ido_toolbox_dlmgr_list);
        return (DlListItemLayout) list.getAdapter().getView(0, null, list);
    }

    private static Button control(DlActivity activity) {
        return row(activity).findViewById(R.id.ido_toolbox_dlmgr_item_control);
    }

    private void activeNetwork(int type) {
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void wifiChanged(boolean connected) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        idle();
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the download threads work and the main thread take their callbacks. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
    }
}
