package com.dt.idobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import api.notifitbx.Router_Notifitbx;

import com.bratalia.appwall.AppWallActivity;
import com.calralix.easysoftkey.bean.FunctionList;
import com.calralix.easysoftkey.view.FloatDialog;
import com.calralix.easysoftkey.view.Panel;
import com.dt.idobox.body.DownloadManagerActivity;
import com.dt.idobox.body.IWebViewActivity;
import com.dt.idobox.download.DownloadManager;
import com.dt.idobox.download.DownloadService;
import com.dt.idobox.global.Constants;
import com.dt.idobox.noti.INotification;
import com.dt.idobox.view.AutoScrollViewPager;
import com.dt.idobox.weekday.IWDNotification;
import com.dt.idobox.weekday.ZhwnlActivity;
import com.lidroid.xutils.http.HttpHandler;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import server.LocalServer;

/**
 * The promo box's jobs, each from the app's start (EskApp wakes the box through Notifitbx_API) or
 * its intent, against the local stand-in of the box's server.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoBoxTest {
    private static final String SERVER = "http://ibox.example/";
    private static final String PKG = "?pkg=com.calralix.easysoftkey";
    private static LocalServer server;

    private final Application app = RuntimeEnvironment.getApplication();

    /** Serves the box's server before the first app start. */
    @BeforeClass
    public static void serveTheBox() throws Exception {
        forgetTheBox();
        server = LocalServer.start();
        server.serve("/service/appConfigArray.do", read("/box/appConfigArray.json"), "application/json");
        server.serve(SERVER + "service/toolSearch.do" + PKG, "{\"result\":0,\"data\":[" + tool("tool1") + ","
                + tool("tool2") + "," + tool("tool3") + "," + tool("tool4") + "]}");
        server.serve(SERVER + "service/diySearch.do" + PKG, "{\"result\":0,\"data\":[" + tool("game1") + "]}");
        server.serve(SERVER + "service/proConfig.do?code=DIYBOX_INFO&pkg=com.calralix.easysoftkey",
                "{\"result\":0,\"data\":{\"DIYBOX_INFO\":{\"icon\":\"\",\"enTitle\":\"Tools\",\"subEnTitle\":\"Puzzles\"}}}");
        server.serve(SERVER + "service/customConfig.do?code=sdk_ad_config&pkg=com.calralix.easysoftkey",
                "{\"data\":{\"sdk_ad_config\":{\"is_open\":1}}}");
        server.serve(SERVER + "service/customGridSql.do?code=sdk_ad_config&pkg=com.calralix.easysoftkey",
                "{\"result\":0,\"data\":[" + banner(1, "All") + "," + banner(1, "com.other.app") + ","
                        + banner(0, "All") + "," + banner(1, "com.calralix.easysoftkey") + "]}");
        server.serve(SERVER + "service/customGridSql.do", "{\"result\":0,\"data\":[{\"is_open\":1,"
                + "\"alert_content\":\"Rate us\",\"market_package\":[{\"packageName\":\"com.market\"}]}]}");
        Properties config = new Properties();
        config.load(new ByteArrayInputStream(read("/com/android/tools/test_config.properties")));
        byte[] apk = Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
        server.serve(SERVER + "apk/tool1.apk", apk, "application/vnd.android.package-archive");
    }

    private static byte[] read(String resource) throws Exception {
        try (InputStream in = PromoBoxTest.class.getResourceAsStream(resource)) {
            return in.readAllBytes();
        }
    }

    private static String tool(String name) {
        return "{\"packageName\":\"com.example." + name + "\",\"name\":\"" + name + "\",\"versionCode\":\"1\","
                + "\"downloadUrl\":\"" + SERVER + "apk/" + name + ".apk\"}";
    }

    private static String banner(int open, String app) {
        return "{\"is_open\":" + open + ",\"banner\":\"" + SERVER + "banner.png\",\"open_url\":\"http://ibox.example/page\","
                + "\"app_packge\":[{\"name\":\"" + app + "\"}]}";
    }

    @After
    public void forgetThisStart() throws Exception {
        forgetTheBox();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Test
    public void startPostsTheToolboxNotificationWithTheServedApps() throws Exception {
        View notification = waitForNotification(INotification.mNotiBoxId);
        String[] names = new String[5];
        for (int i = 0; i < 5; i++) {
            names[i] = ((TextView) notification.findViewById(INotification.APP_NAME_IDS[i])).getText().toString();
        }
        assertEquals("[Lamp, Sum, Sky, News, Web]", java.util.Arrays.toString(names));
    }

    @Test
    public void toolboxButtonOpensTheAppWall() throws Exception {
        waitForNotification(INotification.mNotiBoxId).findViewById(R.id.toolbox_layout).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("scheme://com.calralix.easysoftkey/AppWallActivity", opened.getDataString());
        assertEquals(AppWallActivity.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
    }

    @Test
    public void settingsScreenTurnsTheWeekdayNotificationOnAndOffAndItOpensTheCalendarHandOver() throws Exception {
        Router_Notifitbx.getInstance().isHaveWeekDayNotifi(true);
        Intent settings = new Intent("com.notification.setting");
        String screen = app.getPackageManager().resolveActivity(settings, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), settings)
                .setup().get();
        activity.findViewById(R.id.weekday_switch).performClick();

        waitForNotification(IWDNotification.NOTIFI_FLAG).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ZhwnlActivity.class.getName(), opened.getComponent().getClassName());
        Activity handOver = Robolectric.buildActivity(ZhwnlActivity.class, opened).setup().get();
        assertTrue(handOver.findViewById(R.id.download_btn).isShown());

        // the screen opened again shows the switch on, and its tap turns it off
        activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), settings)
                .setup().get();
        assertTrue(((CheckBox) activity.findViewById(R.id.weekday_switch)).isChecked());
        activity.findViewById(R.id.weekday_switch).performClick();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(IWDNotification.NOTIFI_FLAG));
    }

    @Test
    public void boxViewShowsTheServedTabsAndBanner() throws Exception {
        View box = openBox();
        final TextView firstTab = box.findViewById(R.id.app_txt);
        final TextView secondTab = box.findViewById(R.id.must_app_txt);
        waitFor(() -> "Tools".contentEquals(firstTab.getText()));
        assertEquals("Puzzles", secondTab.getText().toString());
        assertTrue(secondTab.isShown());
        final AutoScrollViewPager banner = box.findViewById(R.id.banner);
        waitFor(() -> banner.getAdapter() != null);
        // of four served banners, one is closed and one is for another app
        assertEquals(2, banner.getAdapter().getCount());
        assertTrue(banner.isShown());

        // a download broadcast while the second tab shows leaves the first tab's list as it was
        final ListView list = box.findViewById(R.id.ilist);
        box.findViewById(R.id.must_app_layout).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        SSPelf.getInstance(app).registerDownLoadReceiver();
        app.sendBroadcast(new Intent("com.notifcation.action.cancel"));
        shadowOf(Looper.getMainLooper()).idle();
        box.findViewById(R.id.app_layout).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void apkTappedInTheBoxDownloadsAndShowsFinishedInTheDownloadList() throws Exception {
        View box = openBox();
        ListView list = box.findViewById(R.id.ilist);
        list.getAdapter().getView(1, null, list).findViewById(R.id.layout_1).performClick();
        final DownloadManager manager = DownloadService.getDownloadManager(app);
        waitFor(() -> manager.getDownloadInfoListCount() == 1
                && manager.getDownloadInfo(0).getState() == HttpHandler.State.SUCCESS);
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());

        box.findViewById(R.id.more_info_dlmgr_ry).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        Activity downloads = Robolectric.buildActivity(DownloadManagerActivity.class, opened).setup().get();
        ListView rows = downloads.findViewById(R.id.ido_toolbox_dlmgr_list);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("tool1", ((TextView) row.findViewById(R.id.ido_toolbox_dlmgr_item_name)).getText().toString());
        assertEquals("\u5b89\u88c5", ((TextView) row.findViewById(R.id.ido_toolbox_dlmgr_item_control)).getText().toString());
    }

    @Test
    public void panelsH5BrowserKeyOpensTheBoxWebPage() throws Exception {
        Panel page = new Panel(app, 2);
        page.adapter.items = new ArrayList<>(Collections.singletonList(FunctionList.getFunctionList(app).get("h5browser")));
        ViewGroup grid = page.findViewById(R.id.panel_grid);
        page.adapter.getView(0, null, grid).findViewById(R.id.click_ripple_layout).performClick();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(IWebViewActivity.class.getName(), opened.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(IWebViewActivity.class, opened).setup().get();
        WebView shown = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://portal.example/h5", shadowOf(shown).getLastLoadedUrl());
    }

    @Test
    public void boxKeepsShowingItsCachedListWhenTheServerFails() throws Exception {
        openBox();
        Constants.SERVER = "http://down.example/";
        final View box = openBox();
        waitFor(() -> !box.findViewById(R.id.box_pro).isShown() && server.requests.stream()
                .anyMatch(request -> request.target.startsWith("http://down.example/service/toolSearch.do")));
        assertFalse(box.findViewById(R.id.retry_btn).isShown());
        assertEquals(3, ((ListView) box.findViewById(R.id.ilist)).getAdapter().getCount());
    }

    @Test
    public void ratePromptShowsAtMostOnceADay() throws Exception {
        // the start asked the server, which has the prompt open
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        int asked = ratePosts();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SSPelf.getInstance(app).rqRankForMarket();
        // a request would run on the tasks' pool: wait until the pool has run all it was given
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getCompletedTaskCount() == pool.getTaskCount());
        assertEquals(asked, ratePosts());
    }

    private static int ratePosts() {
        return (int) server.requests.stream().filter(request -> request.method.equals("POST")).count();
    }

    /**
     * The box view placed in an activity, as a host does, once it shows its list: the banner header
     * and two rows of the four served apps.
     */
    private View openBox() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SSPelf pelf = SSPelf.getInstance(host);
        View box = pelf.getBoxView();
        host.setContentView(box);
        pelf.load();
        final ListView list = box.findViewById(R.id.ilist);
        waitFor(() -> list.getAdapter().getCount() == 3 && list.isShown());
        return box;
    }

    /** The notification with the given id once posted, its views applied. */
    private View waitForNotification(final int id) throws Exception {
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getNotification(id) != null);
        Notification notification = shadowOf(manager).getNotification(id);
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /** The box keeps its state in statics; each app start of a test begins without it. */
    private static void forgetTheBox() throws Exception {
        SSPelf.instance = null;
        INotification.remoteView = null;
        INotification.mNotificationChannel = null;
        set(DownloadService.class, "sDownloadManager", null);
        set(com.dt.idobox.noti.INotifiMgr.class, "sAppConfig", null);
        com.dt.idobox.body.IBoxManager.lastDownloadClickTime = 0;
        Constants.SERVER = SERVER;
        Constants.isHaveWeekDayNotifi = false;
        FloatDialog.instance = null;
    }

    private static void set(Class<?> type, String field, Object value) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
