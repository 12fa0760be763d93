package com.calralix.easysoftkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bratalia.appwall.AppWallActivity;
import com.calralix.easysoftkey.activity.AboutActivity;
import com.calralix.easysoftkey.view.FloatDialog;
import com.calralix.easysoftkey.view.Panel;
import com.cytalin.ggs.KGSManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lanvenor.autoupdater.notice.UpdateDialogActivity;
import com.my.getuilibrary.GeTuiIntentService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import server.LocalServer;

/**
 * The smaller libraries' jobs: feature switches, app wall, update notice, analytics flush, push.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallLibsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetStatics() throws Exception {
        FloatDialog.instance = null;
        KGSManager.Companion.setSSwitchStatus("");
        Field requestError = KGSManager.class.getDeclaredField("isRequestError");
        requestError.setAccessible(true);
        requestError.set(null, true);
    }

    @Test
    public void servedSwitchListTurnsTheStarKeyIntoTheAppWallAndItsAbsenceIntoAbout() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            KGSManager manager = new KGSManager(app, app.getPackageName(), "default", 1);
            fetch(manager);
            assertEquals(AboutActivity.class.getName(), tapStar().getComponent().getClassName());

            server.serve("/server/dadata", "{\"open\":true,\"data\":[\"kp\",\"xxl\"]}");
            fetch(manager);
            assertEquals(AppWallActivity.class.getName(), tapStar().getComponent().getClassName());
            assertTrue(server.requests.get(1).target.startsWith(
                    "http://ctrl.example:13006/server/dadata?packageName=com.calralix.easysoftkey&channel=default"));

            // a list without its "open" flag still ends the fetch
            server.serve("/server/dadata", "{\"data\":[]}");
            fetch(manager);
        }
    }

    @Test
    public void boxUriOpensTheAppWallShowingTheServedPage() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            server.serve("/api/Recommendation/getinfo",
                    "{\"status\":1,\"msg\":\"ok\",\"data\":{\"url\":\"https://wall.app.example:8080/#/\"}}");
            Intent box = new Intent(Intent.ACTION_VIEW, Uri.parse("scheme://" + app.getPackageName() + "/AppWallActivity"));
            assertEquals(AppWallActivity.class.getName(),
                    app.getPackageManager().resolveActivity(box, 0).activityInfo.name);

            Activity wall = Robolectric.buildActivity(AppWallActivity.class, box).setup().get();
            final WebView page = wall.findViewById(R.id.app_wall_x5);
            waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
            assertEquals("https://wall.app.example:8080/#/", shadowOf(page).getLastLoadedUrl());
            assertTrue(server.requests.get(0).target.startsWith(
                    "http://api.appwall.example/api/Recommendation/getinfo?bname=com.calralix.easysoftkey"));
        }
    }

    @Test
    public void updateDialogOkOpensTheMarketForAMarketProfile() {
        ComponentName market = new ComponentName("com.android.vending", "com.android.vending.Details");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(market);
        IntentFilter details = new IntentFilter(Intent.ACTION_VIEW);
        details.addDataScheme("market");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(market, details);
        Intent intent = new Intent(app, UpdateDialogActivity.class).putExtra("VERSION_PROFILE",
                "{\"versionCode\":2,\"versionName\":\"2.0\",\"downloadUrl\":\"http://update.example/esk.apk\","
                        + "\"marketRelay\":true,\"marketArray\":[\"com.other.market\",\"com.android.vending\"]}");

        Activity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, intent).setup().get();
        dialog.findViewById(R.id.update_id_ok).performClick();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(market, opened.getComponent());
        assertEquals("market://details?id=com.calralix.easysoftkey", opened.getDataString());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void alarmTriggerFlushesTheArchivesOfItsSlot() throws Exception {
        File logs = new File(app.getFilesDir(), "analytics-logs");
        logs.mkdirs();
        File waiting = new File(logs, "com.calralix.easysoftkey_2024_01_01_00.p1.gz");
        File other = new File(logs, "com.calralix.easysoftkey_2024_01_01_00.p2.gz");
        Files.write(waiting.toPath(), new byte[64]);
        Files.write(other.toPath(), new byte[64]);

        app.sendBroadcast(new Intent("ACTION_FLUSH_TRIGGER").setPackage(app.getPackageName())
                .putExtra("requestCode", 1).putExtra("packageName", app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(!waiting.exists() && other.exists());
    }

    @Test
    public void pushOpensTheUriOfAnAppMessageAndSkipsOneWithoutOpenMode() {
        GeTuiIntentService service = Robolectric.buildService(GeTuiIntentService.class).create().get();
        service.onReceiveMessageData(service, new GTTransmitMessage("t", "m",
                "{\"url\":\"http://portal.example/\",\"uri\":\"esk://open\"}".getBytes()));
        assertNull(shadowOf(app).getNextStartedActivity());

        service.onReceiveMessageData(service, new GTTransmitMessage("t", "m",
                "{\"openMode\":\"app\",\"url\":\"http://portal.example/\",\"uri\":\"esk://open\"}".getBytes()));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("esk://open", opened.getDataString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void fetch(KGSManager manager) throws Exception {
        final boolean[] done = new boolean[1];
        manager.initSwitchState(new KGSManager.Listener() {
            public void onSucess() {
            }

            public void onFailure() {
            }

            public void onResult() {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /** Taps the star key on the panel's second page, as the panel shows it. */
    private Intent tapStar() {
        Panel page = FloatDialog.getInstance(app).secondPanel;
        int star = 0;
        while (!"star".equals(page.adapter.items.get(star).get("Id"))) {
            star++;
        }
        page.adapter.getView(star, null, new FrameLayout(app)).findViewById(R.id.click_ripple_layout).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
