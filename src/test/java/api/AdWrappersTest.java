package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import api.commonAPI.BaiduUpdateAPI;
import api.commonAPI.UmengUpdateAPI;
import api.folderbox.API_Gdt;
import api.txSplash.Splash_API_BD;
import api.txSplash.Splash_API_TX;
import api.txSplash.TX_Splash;

import com.calralix.easysoftkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWrappersTest {

    private final List<String> heard = new ArrayList<>();

    @Test
    public void txSplashFromItsFacadeReportsNoAd() {
        Splash_API_TX splash = Splash_API_TX.getInstance();
        assertTrue(splash instanceof TX_Splash);
        splash.SplashTx(new FrameLayout(RuntimeEnvironment.getApplication()), "pos", new Splash_API_TX.SplashListener() {
            public void onClick() { heard.add("click"); }
            public void onDismissed() { heard.add("dismissed"); }
            public void onFailed(String code, String msg) { heard.add("failed " + code + " " + msg); }
            public void onLoaded() { heard.add("loaded"); }
            public void onPresent() { heard.add("present"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed 5004 no ad"), heard);
    }

    @Test
    public void gdtExitAdFromItsFacadeReportsNoAd() {
        API_Gdt.getInstance().loadExitSplashAD(RuntimeEnvironment.getApplication(), 2, new API_Gdt.LoadAdCallBack() {
            public void onADLoadFailed(int code) { heard.add("failed " + code); }
            public void onADLoadSuccessed() { heard.add("loaded"); }
            public void onADLoadedList(List adList) { heard.add("list " + adList.size()); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed 5004"), heard);
    }

    @Test
    public void askedUpdateCheckTellsThereIsNoNewerVersionTheAutomaticOneStaysSilent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UmengUpdateAPI.getInstance().versionUpdate(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.um_newest_version), ShadowToast.getTextOfLatestToast());

        // the automatic check stays silent
        ShadowToast.reset();
        UmengUpdateAPI.getInstance().update(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aMissingImplementationGivesNull() {
        assertNull(BaiduUpdateAPI.getInstance());
        assertNull(Splash_API_BD.getInstance());
    }
}
