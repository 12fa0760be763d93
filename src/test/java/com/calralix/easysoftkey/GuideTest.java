package com.calralix.easysoftkey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calralix.easysoftkey.activity.GuideSettingActivity;
import com.calralix.easysoftkey.activity.GuideSettingHuaWeiActivity;
import com.calralix.easysoftkey.activity.ManageActivity;
import com.calralix.easysoftkey.view.FloatButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemProperties;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @After
    public void forgetServiceAndRom() {
        FloatButton.isRunning = false;
        FloatButton.instance = null;
        ShadowBuild.reset();
        ShadowSystemProperties.reset();
    }

    @Test
    public void firstStartOnXiaomiOpensTheGuideWhoseOverlayStepCompletesOnceGranted() throws Exception {
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        DeviceHost host = new DeviceHost(RuntimeEnvironment.getApplication());
        host.launch();
        host.advance(Duration.ofSeconds(2));
        GuideSettingActivity guide = (GuideSettingActivity) host.advance(Duration.ZERO);
        assertEquals(guide.getString(R.string.MIUI_V5_setting), title(guide));

        Button overlay = guide.findViewById(R.id.allow_display_folat_windows_button);
        String before = overlay.getText().toString();
        overlay.performClick();
        IntentForResult asked = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        shadowOf(guide).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before, overlay.getText().toString());

        overlay.performClick();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(guide).receiveResult(shadowOf(guide).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(guide.getString(R.string.complete_set), overlay.getText().toString());
    }

    @Test
    public void eachRomTheCodeNamesGetsItsOwnGuideTitleAndRows() {
        assertGuide(null, R.string.MIUI_V5_setting, View.GONE, View.VISIBLE);
        assertGuide("HUAWEI", R.string.Huawei_setting, View.VISIBLE, View.VISIBLE);
        assertGuide("Meizu", R.string.Meizu_setting, View.GONE, View.VISIBLE);
        assertGuide("OPPO", R.string.OPPO_setting, View.GONE, View.VISIBLE);
        assertGuide("vivo", R.string.VIVO_setting, View.GONE, View.GONE);
        ShadowBuild.setManufacturer("Google");
        GuideSettingActivity other = Robolectric.buildActivity(GuideSettingActivity.class).setup().get();
        for (int rom : new int[] {R.string.MIUI_V5_setting, R.string.Huawei_setting, R.string.Meizu_setting,
                R.string.OPPO_setting, R.string.VIVO_setting}) {
            assertFalse(other.getString(rom).equals(title(other)));
        }
    }

    @Test
    public void theHuaweiHintOpensByItsIntentOnHuaweiOnlyAndATapClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideSettingHuaWeiActivity.class)
                .putExtra("start_data", 19999);
        assertTrue(Robolectric.buildActivity(GuideSettingHuaWeiActivity.class, intent).setup().get().isFinishing());

        ShadowBuild.setManufacturer("HUAWEI");
        Activity hint = Robolectric.buildActivity(GuideSettingHuaWeiActivity.class, intent).setup().get();
        assertFalse(hint.isFinishing());
        hint.findViewById(R.id.container_gui).performClick();
        assertTrue(hint.isFinishing());
    }

    @Test
    public void manageActivityAsksForThePermissionItsModeNamesAndClosesOnTheAnswer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageActivity.class).putExtra("pre_mode", 0);
        ManageActivity manage = Robolectric.buildActivity(ManageActivity.class, intent).setup().get();
        PermissionsRequest asked = shadowOf(manage).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);

        manage.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(manage.isFinishing());
    }

    /** Opens the guide on a build of the given maker (null: MIUI by its property) and checks it. */
    private static void assertGuide(String manufacturer, int title, int protectRow, int autoStartRow) {
        ShadowBuild.reset();
        ShadowSystemProperties.reset();
        if (manufacturer == null) {
            ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        } else {
            ShadowBuild.setManufacturer(manufacturer);
        }
        GuideSettingActivity guide = Robolectric.buildActivity(GuideSettingActivity.class).setup().get();
        assertEquals(guide.getString(title), title(guide));
        assertEquals(protectRow, guide.findViewById(R.id.allow_protect_layout).getVisibility());
        assertEquals(autoStartRow, guide.findViewById(R.id.allow_aoto_start_layout).getVisibility());
    }

    private static String title(Activity guide) {
        return ((TextView) guide.findViewById(R.id.guide_title_text)).getText().toString();
    }
}
