package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dt.idobox.body.IWebViewActivity;
import com.umeng.analytics.MobclickAgent;
import com.vallelia.news.splashlibrary.R;
import com.zenvivel.toutiaolibrary.TTManagerHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.LocalServer;
import stats.StatsTracker;

@RunWith(RobolectricTestRunner.class)
public class SplashControllerTest {

    private static final String CONFIG = "http://splash.example/splash/config?pkg=com.calralix.easysoftkey";
    private static final String IMAGE = "http://img.example/self.png";

    private LocalServer server;
    private Activity host;
    private FrameLayout container;
    private final List<String> results = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.serve(IMAGE, png.toByteArray(), "image/png");
        MobclickAgent.events.clear();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** One ad entry: a sequence of SDKs, then the self ad whose click opens or downloads clickUrl. */
    private static String entry(String sdk, String type, String clickUrl) {
        return "{\"isAdIsOpen\":true,\"adSupportType\":\"THREE_PARTY_SEQUENCE\",\"adVid\":\"vid-" + sdk + "\","
                + "\"extendDataMap\":{\"sequence\":[\"" + sdk + "\"],\"self\":{\"mtImage\":\"" + IMAGE + "\","
                + "\"mtUrl\":\"" + clickUrl + "\",\"mtType\":\"" + type + "\",\"mtName\":\"Game\","
                + "\"mtPackageName\":\"com.example.game\",\"mtIcon\":\"http://img.example/icon.png\"}}}";
    }

    /** Serves the config with these entries and starts a splash as its host screen would. */
    private SplashController startSplash(String... entries) {
        server.serve(CONFIG, "{\"statusCode\":200,\"data\":[" + String.join(",", entries) + "]}");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(host);
        host.setContentView(container);
        SplashHolder holder = new SplashHolder(host);
        holder.container = container;
        holder.imageUrl = "tt-app";
        holder.targetUrl = "tt-splash-slot";
        holder.statsTracker = new StatsTracker() {
            public void onSplashSuccess() { results.add("success"); }
            public void onSplashFail() { results.add("fail"); }
            public void onSplashSkip() { results.add("skip"); }
            public void onSplashClick() { results.add("click"); }
            public void onSplashShow() { results.add("show"); }
        };
        return new SplashController(holder);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private ImageView adImage() {
        return container.findViewById(R.id.GGImg);
    }

    /** Starts a splash and waits until its self ad's image shows. */
    private void showSelfAd(String type, String clickUrl) throws InterruptedException {
        startSplash(entry("TOUTIAO", type, clickUrl));
        waitFor(() -> adImage().getDrawable() != null);
    }

    @Test
    public void sdkErrorFallsBackToTheSelfAdWhichCountsDownToSuccess() throws Exception {
        TTManagerHolder.doInit(RuntimeEnvironment.getApplication(), "tt-app", false);
        showSelfAd("OPEN", "http://page.example/");

        assertTrue(MobclickAgent.events.contains(new AbstractMap.SimpleImmutableEntry<String, Map<String, String>>(
                "jrtt_pullfaild", Map.of("error", "20001:no ad"))));
        TextView skip = container.findViewById(R.id.skipText);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(List.of(), results);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("跳过 0", skip.getText().toString());
        assertEquals(List.of("success"), results);
    }

    @Test
    public void selfAdClickOpensItsPageOrDownloadsItsAppAsItsTypeSays() throws Exception {
        showSelfAd("OPEN", "http://page.example/");
        adImage().performClick();
        // the in-app web view (API_WebView) opens the link
        Intent opened = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(IWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://page.example/", opened.getStringExtra("url"));
        assertEquals(List.of("click"), results);

        server.serve("http://dl.example/game.apk", "apk");
        showSelfAd("DOWNLOAD", "http://dl.example/game.apk");
        adImage().performClick();
        waitFor(() -> server.requests.stream().anyMatch(r -> r.target.equals("http://dl.example/game.apk")));
        assertEquals(List.of("click", "click"), results);
    }

    @Test
    public void skipReportsSkip() throws Exception {
        showSelfAd("OPEN", "http://page.example/");
        container.findViewById(R.id.skipText).performClick();
        assertEquals(List.of("skip"), results);
    }

    /** An entry of the older form: a self ad alone, which opens clickUrl. */
    private static String oldSelfEntry(String clickUrl) {
        return "{\"isAdIsOpen\":true,\"adSupportType\":\"SELF\",\"adVid\":\"vid-old\",\"oldSelfDataMap\":"
                + "{\"mtImage\":\"" + IMAGE + "\",\"mtUrl\":\"" + clickUrl + "\",\"mtType\":\"OPEN\"}}";
    }

    @Test
    public void selfAdWithoutItsLinkEndsTheSplashAsFailed() throws Exception {
        startSplash("{\"isAdIsOpen\":true,\"adSupportType\":\"SELF\",\"adVid\":\"vid-old\",\"oldSelfDataMap\":"
                + "{\"mtImage\":\"" + IMAGE + "\",\"mtType\":\"OPEN\"}}");
        waitFor(() -> results.contains("fail"));
    }

    @Test
    public void eachStartShowsTheNextEntryAndWrapsAround() throws Exception {
        String[] entries = {oldSelfEntry("http://page.example/a"), oldSelfEntry("http://page.example/b")};
        List<String> clicked = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            startSplash(entries);
            waitFor(() -> adImage().getDrawable() != null);
            adImage().performClick();
            clicked.add(shadowOf(host.getApplication()).getNextStartedActivity().getStringExtra("url"));
        }
        assertEquals(List.of("http://page.example/a", "http://page.example/b", "http://page.example/a"), clicked);
    }
}
