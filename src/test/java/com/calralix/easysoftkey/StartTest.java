package com.calralix.easysoftkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.calralix.easysoftkey.activity.MainActivity;
import com.calralix.easysoftkey.activity.SplashActivity;
import com.calralix.easysoftkey.utils.ConfigPreferences;
import com.calralix.easysoftkey.view.FloatButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void forgetService() {
        FloatButton.isRunning = false;
        FloatButton.instance = null;
    }

    @Test
    public void launcherLeadsToMainScreenWithTabsAndTheFloatingButtonShows() throws Exception {
        DeviceHost host = new DeviceHost(RuntimeEnvironment.getApplication());
        assertTrue(host.launch() instanceof SplashActivity);

        Activity main = host.advance(Duration.ofSeconds(2));
        assertTrue(main instanceof MainActivity);
        assertTrue(main.findViewById(R.id.main_foot_theme).isShown());
        assertTrue(main.findViewById(R.id.main_foot_setting).isShown());
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        assertTrue(fragments.findFragmentByTag("headFragment").isVisible());
        // the first start opens the settings tab
        assertTrue(fragments.findFragmentByTag("settingFragment").isVisible());

        FloatButton service = (FloatButton) host.services.get(0);
        View button = service.floatView;
        assertTrue(button.isAttachedToWindow());
        assertTrue(host.windowViews().contains(button));
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) button.getLayoutParams()).type);
        assertFalse(ConfigPreferences.isFirstStart(main));
    }

    @Test
    public void laterStartsOpenTheThemeTabWithoutTheShade() throws Exception {
        ConfigPreferences.setFirstStart(RuntimeEnvironment.getApplication(), false);
        DeviceHost host = new DeviceHost(RuntimeEnvironment.getApplication());
        host.launch();

        Activity main = host.advance(Duration.ofSeconds(2));
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        assertTrue(fragments.findFragmentByTag("themeFragment").isVisible());
        assertNull(fragments.findFragmentByTag("settingFragment"));
        assertFalse(main.findViewById(R.id.shade).isShown());
    }
}
