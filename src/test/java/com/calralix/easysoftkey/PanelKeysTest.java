package com.calralix.easysoftkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calralix.easysoftkey.activity.AdiminActivity;
import com.calralix.easysoftkey.activity.MainActivity;
import com.calralix.easysoftkey.activity.ManageActivity;
import com.calralix.easysoftkey.bean.FunctionList;
import com.calralix.easysoftkey.broadcastReceiver.AdminReceiver;
import com.calralix.easysoftkey.utils.ConfigPreferences;
import com.calralix.easysoftkey.view.FloatButton;
import com.calralix.easysoftkey.view.FloatDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import app.device.FlashlightController;
import vendor.AppUtils;

/**
 * The floating button and the panel's keys, from the app's start: EskApp starts the button's
 * service, DeviceHost creates it and runs the services the app starts later.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelKeysTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DeviceHost host = new DeviceHost(app);
    private FloatButton service;
    private int screenWidth;
    private int screenHeight;

    @Before
    public void startButton() throws Exception {
        host.runStartedServices();
        service = (FloatButton) host.services.get(0);
        Display display = ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        pass(100);
    }

    @After
    public void forgetStatics() {
        FloatButton.isRunning = false;
        FloatButton.instance = null;
        FloatDialog.instance = null;
        FlashlightController.torchOn = false;
        AppUtils.wifiEnabled = AppUtils.mobileDataEnabled = AppUtils.bluetoothEnabled = AppUtils.flashlightOn = false;
    }

    @Test
    public void dragSnapsToTheNearestEdgeAndANewStartShowsTheButtonThere() throws Exception {
        drag(screenWidth - 10, screenHeight / 2);
        WindowManager.LayoutParams at = params(service);
        assertEquals(screenWidth - service.floatView.getWidth(), at.x);
        assertEquals(screenHeight / 2 - 5, at.y);

        FloatButton.instance = null;
        FloatButton next = Robolectric.buildService(FloatButton.class).create().get();
        pass(100);
        assertTrue(next.floatView.isAttachedToWindow());
        assertEquals(at.x, params(next).x);
        assertEquals(at.y, params(next).y);
    }

    @Test
    public void tapOpensThePanelAndTheSettingsKeyClosesItBackToTheButton() throws Exception {
        FloatDialog panel = openPanel();
        assertFalse(service.floatView.isAttachedToWindow());

        panel.commonKeySetting.performClick();
        pass(100);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(panel.rootView.isAttachedToWindow());
        assertTrue(service.floatView.isAttachedToWindow());
    }

    @Test
    public void longPressPostsTheNotificationWhoseTapBringsTheButtonBack() throws Exception {
        long down = SystemClock.uptimeMillis();
        service.floatButton.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pass(1000);
        service.floatButton.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        pass(100);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(1);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertFalse(service.floatView.isAttachedToWindow());
        assertNull(FloatDialog.instance);

        notification.contentIntent.send();
        pass(100);
        assertNull(shadowOf(notifications).getNotification(1));
        assertTrue(service.floatView.isAttachedToWindow());
        assertFalse(ConfigPreferences.isFloatNotificationShown(app));
    }

    @Test
    public void bluetoothKeyFlipsTheAdapterAndTheToggleIconsFollowTheRealState() throws Exception {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        assertFalse(bluetooth.isEnabled());
        FloatDialog panel = openPanel();
        key(panel, R.string.bluetooth).performClick();
        pass(600);
        assertFalse(panel.rootView.isAttachedToWindow());
        assertTrue(bluetooth.isEnabled());

        openPanel();
        assertEquals(R.drawable.quickbar_bluetooth_on, icon(key(panel, R.string.bluetooth)));
        // switched off elsewhere while the panel shows: the state broadcast redraws the key
        shadowOf(bluetooth).setState(BluetoothAdapter.STATE_OFF);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        pass(100);
        assertEquals(R.drawable.quickbar_bluetooth_normal, icon(key(panel, R.string.bluetooth)));

        // switched on elsewhere unannounced: the refresh a second after opening redraws it
        panel.panelLayout.performClick();
        shadowOf(bluetooth).setState(BluetoothAdapter.STATE_ON);
        openPanel();
        pass(1000);
        assertEquals(R.drawable.quickbar_bluetooth_on, icon(key(panel, R.string.bluetooth)));
    }

    @Test
    public void flashlightKeyAsksForTheCameraWithoutPermissionAndSwitchesTheTorchWithIt() throws Exception {
        FloatDialog panel = openPanel();
        key(panel, R.string.flashlight).performClick();
        pass(100);
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(ManageActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(0, asked.getIntExtra("pre_mode", -1));
        assertFalse(panel.rootView.isAttachedToWindow());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(cameras).addCamera("0", back);
        openPanel();
        key(panel, R.string.flashlight).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.quickbar_flash_on, icon(key(panel, R.string.flashlight)));
        key(panel, R.string.flashlight).performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        // reopened, the key still knows the torch is off: its next tap switches it on
        panel.panelLayout.performClick();
        openPanel();
        pass(1000);
        assertEquals(R.drawable.quickbar_flash_normal, icon(key(panel, R.string.flashlight)));
        key(panel, R.string.flashlight).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void lockKeyAsksForTheDeviceAdminAndLocksOnceItIsActive() throws Exception {
        ArrayList<HashMap<String, Object>> keys = new ArrayList<>();
        keys.add(FunctionList.getFunctionList(app).get("lock"));
        ConfigPreferences.setPanel1Functions(app, keys);
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);

        FloatDialog panel = openPanel();
        key(panel, R.string.lock).performClick();
        pass(100);
        assertEquals(AdiminActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(keyguard.isKeyguardLocked());

        DevicePolicyManager policy = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(policy).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        openPanel();
        key(panel, R.string.lock).performClick();
        pass(100);
        assertTrue(keyguard.isKeyguardLocked());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void volumeBarSetsTheRingVolumeItShows() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_RING, 2, 0);
        FloatDialog panel = openPanel();
        key(panel, R.string.volume).performClick();
        pass(500);
        SeekBar bar = panel.volumeSwitch.findViewById(R.id.volume_seekBar);
        assertEquals(2, bar.getProgress());

        float available = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + available * 5 / bar.getMax();
        long down = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        assertEquals(5, bar.getProgress());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));

        // changed while the panel is closed: reopened, the bar shows it
        panel.panelLayout.performClick();
        pass(500);
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        openPanel();
        pass(500);
        assertEquals(3, bar.getProgress());
    }

    @Test
    public void releasesSnapToTheNearestOtherEdge() throws Exception {
        drag(10, screenHeight / 2);
        assertEquals(0, params(service).x);
        assertEquals(screenHeight / 2 - 5, params(service).y);
        drag(screenWidth / 2, 10);
        assertEquals(screenWidth / 2 - 5, params(service).x);
        assertEquals(0, params(service).y);
        drag(screenWidth / 2, screenHeight - 10);
        assertEquals(screenHeight - service.floatView.getHeight(), params(service).y);
    }

    @Test
    public void tapsWithinHalfASecondOfTheLastAcceptedOneAreDropped() throws Exception {
        Thread.sleep(500);
        assertFalse(FloatButton.isRapidClick());
        assertTrue(FloatButton.isRapidClick());
        tap(service.floatButton);
        assertNull(FloatDialog.instance);
        assertTrue(service.floatView.isAttachedToWindow());
        openPanel();
    }

    /**
     * Taps the button once the last tap is half a second old (the button's guard, on the wall
     * clock) and no double tap (on the device's clock).
     */
    private FloatDialog openPanel() throws Exception {
        Thread.sleep(500);
        pass(500);
        tap(service.floatButton);
        FloatDialog panel = FloatDialog.instance;
        assertTrue(panel.rootView.isAttachedToWindow());
        return panel;
    }

    private void tap(View view) throws Exception {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        pass(100);
    }

    /** Drags the button by its inner point (5,5) to the given screen point and lets go. */
    private void drag(float x, float y) throws Exception {
        View target = service.floatButton;
        long down = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, y, 0));
        pass(100);
    }

    private static WindowManager.LayoutParams params(FloatButton button) {
        return (WindowManager.LayoutParams) button.floatView.getLayoutParams();
    }

    /** The cell of the named key on either page of the panel. */
    private View key(FloatDialog panel, int name) {
        for (View page : new View[]{panel.firstPanel, panel.secondPanel}) {
            ViewGroup grid = page.findViewById(R.id.panel_grid);
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                TextView title = cell.findViewById(R.id.mask_adapter_txt);
                if (app.getString(name).contentEquals(title.getText())) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no key " + app.getString(name));
    }

    private static int icon(View cell) {
        return shadowOf(((ImageView) cell.findViewById(R.id.mask_adapter_img)).getDrawable()).getCreatedFromResId();
    }

    private void pass(long millis) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        host.runStartedServices();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
