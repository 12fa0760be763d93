package com.ralrotro.beautify.center;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import api.lockscreen.BeautyCenterApi_locks;
import api.toolbox.BeautyActivity;
import api.toolbox.BeautyApi_toolbox;

import com.ralrotro.beautify.center.activity.BTCAdvertisementDialogActivity;
import com.ralrotro.beautify.center.activity.BTCDialogDownloadActivity;
import com.ralrotro.beautify.center.activity.BTCMainActivity;
import com.ralrotro.beautify.center.fragment.BTCLocalFragment;
import com.ralrotro.beautify.center.manager.BTCDownloadManager;
import com.ralrotro.beautify.center.manager.BTCJSInterface;
import com.ralrotro.beautify.center.manager.lockscreen.BTCThemeHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class BeautyCenterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        BTCInit.clearGDTAQuery();
        BTCDialogDownloadActivity.downloadEndID = -1;
        BTCThemeHelper.deleteFile(new File(BTCThemeHelper.WALLPAPER_PATH));
    }

    @Test
    public void toolboxOpensTheStoreWithThisAppsPage() {
        BeautyApi_toolbox.getInstance().init(app);
        BeautyApi_toolbox.getInstance().showActivity(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BeautyActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<BeautyActivity> controller = Robolectric.buildActivity(BeautyActivity.class, started).setup();
        BeautyActivity store = controller.get();
        assertEquals("http://beautify.content.example:16080/home?languageCode=en_US&appName=dtSoftkey&tabTimestamp=0",
                shadowOf(store.webViewFragment.getWebView()).getLastLoadedUrl());
        assertEquals("dtSoftkey", bridge(store).getAppName());
        assertEquals(List.of("Wallpapers", "Local"), tabs(store));
        assertTrue(store.webViewFragment.isVisible());

        // a link to another site opens in the browser, away from the page's bridge
        WebView page = store.webViewFragment.getWebView();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/");
        assertEquals("http://other.example/", shadowOf(store).getNextStartedActivity().getDataString());

        // turned: the restored page is the one shown, not a second one over it
        BeautyActivity turned = controller.recreate().get();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
        assertTrue(turned.webViewFragment.isVisible());
    }

    @Test
    public void bridgeDownloadsAWallpaperAndUseSetsIt() throws Exception {
        byte[] image = png();
        try (LocalServer server = LocalServer.start()) {
            server.serve("/wallpaper/7.jpg", image, "image/png");
            BeautyActivity store = openStore();
            BTCJSInterface bridge = bridge(store);
            assertFalse(bridge.isExists("ralrotro_wallpaper", "7"));

            bridge.download("ralrotro_wallpaper", "7", "http://beautify.content.example:16080/wallpaper/7.jpg", "elem_7");
            File file = new File(BTCThemeHelper.WALLPAPER_PATH, "ralrotro_wallpaper_7");
            for (int i = 0; i < 500 && !shadowOf(store.webViewFragment.getWebView()).getLastLoadedUrl().contains("setDownloadStatus"); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("javascript:WebInterface.setDownloadStatus('ralrotro_wallpaper','7',true)",
                    shadowOf(store.webViewFragment.getWebView()).getLastLoadedUrl());
            assertArrayEquals(image, Files.readAllBytes(file.toPath()));
            assertTrue(bridge.isExists("ralrotro_wallpaper", "7"));
            assertTrue(BTCDownloadManager.mDLManagerMap.isEmpty());

            bridge.use("ralrotro_wallpaper", "7");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(bridge.isUsed("ralrotro_wallpaper", "7"));
            assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
            assertEquals(BTCAdvertisementDialogActivity.class.getName(),
                    shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void localWallpaperTabListsAppliesAndDeletesFilesOnDisk() throws Exception {
        File kept = new File(BTCThemeHelper.WALLPAPER_PATH, "ralrotro_wallpaper_9");
        File deleted = new File(BTCThemeHelper.WALLPAPER_PATH, "ralrotro_wallpaper_18");
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), png());
        Files.write(deleted.toPath(), png());
        BeautyActivity store = openStore();
        // only 18 and 9 are on disk: 1 is not, though 18 begins with it
        assertFalse(bridge(store).isExists("ralrotro_wallpaper", "1"));
        View page = showLocalPage(store, R.id.radio_wallpaper);
        RecyclerView gallery = gallery(page);
        assertEquals(2, gallery.getAdapter().getItemCount());

        gallery.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(BTCAdvertisementDialogActivity.class.getName(),
                shadowOf(store).getNextStartedActivity().getComponent().getClassName());

        gallery.getChildAt(0).performLongClick();
        gallery.getChildAt(0).performClick();
        page.findViewById(R.id.setting_theme_local_delete_theme).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(deleted.exists());
        assertTrue(kept.exists());
        assertEquals(1, gallery.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void lockScreenTabOffersTheLockScreenAppWhenItIsMissing() {
        BeautyCenterApi_locks.getInstance().init(true, true);
        BeautyCenterApi_locks.getInstance().showActivity(app, "dtSoftkey");
        BTCMainActivity store = Robolectric.buildActivity(BTCMainActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        String apkUrl = "http://beautify.content.example:16080/flashlockscreen.apk";
        bridge(store).setAppDownloadUrlJson("{\"lockscreen\":{\"zh_CN\":\"" + apkUrl + "\"}}");
        RecyclerView gallery = gallery(showLocalPage(store, R.id.radio_lockscreen));

        // Robolectric makes each public folder it is asked for, so the APK's path would stand as a
        // folder; with no shared storage there is no such path, and no APK, as on a device without it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        gallery.getChildAt(0).performClick();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(Looper.getMainLooper()).idle();
        Intent offer = shadowOf(store).getNextStartedActivity();
        assertEquals(BTCDialogDownloadActivity.class.getName(), offer.getComponent().getClassName());

        BTCDialogDownloadActivity dialog = Robolectric.buildActivity(BTCDialogDownloadActivity.class, offer).setup().get();
        ((Button) dialog.findViewById(R.id.btn_comfirm)).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(DownloadManager.class));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(BTCDialogDownloadActivity.downloadEndID));
        assertEquals(apkUrl, request.getUri().toString());
        // where the lock-screen tab looks for the APK to install
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "iDoLockscreen/flashlockscreen.apk").getPath(), request.getDestination().getPath());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void tabsComeFromTheAssetUntilThePageSendsItsConfig() {
        BeautyActivity store = openStore();
        bridge(store).setTabJson("{\"timestamp\":\"5\",\"list\":[{\"titleKey\":\"theme\"},{\"titleKey\":\"new\"}],"
                + "\"i18n\":{\"theme\":{\"en_US\":\"Lock screens\",\"zh_CN\":\"锁屏\"}}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Lock screens", "new", "Local"), tabs(store));

        BeautyActivity next = openStore();
        assertEquals(List.of("Lock screens", "new", "Local"), tabs(next));
        assertTrue(shadowOf(next.webViewFragment.getWebView()).getLastLoadedUrl().endsWith("&tabTimestamp=5"));
    }

    private BeautyActivity openStore() {
        BeautyApi_toolbox.getInstance().init(app);
        BeautyApi_toolbox.getInstance().showActivity(app);
        BeautyActivity store = Robolectric.buildActivity(BeautyActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return store;
    }

    private static BTCJSInterface bridge(BTCMainActivity store) {
        return (BTCJSInterface) shadowOf(store.webViewFragment.getWebView()).getJavascriptInterface("NativeInterface");
    }

    private static List<String> tabs(BeautyActivity store) {
        RadioGroup group = store.findViewById(R.id.rg_main_tab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            titles.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** Opens the "local" tab, then its wallpaper or lock-screen page. */
    private static View showLocalPage(BTCMainActivity store, int radio) {
        RadioGroup group = store.findViewById(R.id.rg_main_tab);
        group.getChildAt(group.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        store.findViewById(radio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment tab : store.getSupportFragmentManager().getFragments()) {
            if (tab instanceof BTCLocalFragment) {
                return ((BTCLocalFragment) tab).fragmentList.get(radio == R.id.radio_wallpaper ? 0 : 1).getView();
            }
        }
        return null;
    }

    private static RecyclerView gallery(View page) {
        RecyclerView gallery = page.findViewById(R.id.id_recyclerview);
        gallery.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        gallery.layout(0, 0, 1080, 1920);
        return gallery;
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
