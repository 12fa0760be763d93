package com.calralix.easysoftkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calralix.easysoftkey.activity.CommonProblemActivity;
import com.calralix.easysoftkey.activity.FunctionListActivity;
import com.calralix.easysoftkey.activity.ThemeActivity;
import com.calralix.easysoftkey.bean.FunctionList;
import com.calralix.easysoftkey.broadcastReceiver.AdminReceiver;
import com.calralix.easysoftkey.settings.HeadFragment;
import com.calralix.easysoftkey.utils.ConfigPreferences;
import com.calralix.easysoftkey.view.FloatButton;
import com.calralix.easysoftkey.view.FloatDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Themes, settings and panel editing, from the app's start as the manifest joins it. */
@RunWith(RobolectricTestRunner.class)
public class ThemeSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DeviceHost host = new DeviceHost(app);

    @After
    public void forgetStatics() {
        if (FloatButton.instance != null) { // desktop-only mode's timer
            FloatButton.instance.onStartCommand(new Intent(FloatButton.stopTimerAction), 0, 0);
        }
        FloatButton.isRunning = false;
        FloatButton.instance = null;
        FloatDialog.instance = null;
    }

    @Test
    public void themeUsedFromThePreviewRestylesPanelButtonAndGrid() throws Exception {
        ConfigPreferences.setFirstStart(app, false);
        Activity main = startApp();
        GridView themes = main.findViewById(R.id.theme_gridview);
        themes.getChildAt(2).findViewById(R.id.theme_preview).performClick();
        Activity preview = host.advance(Duration.ZERO);
        preview.findViewById(R.id.theme_panel_use).performClick();
        host.finishTo(main);

        assertEquals("theme_sweets", ConfigPreferences.getThemeName(app));
        assertEquals(R.drawable.candy_bg, resourceOf(FloatDialog.instance.contentLayout.getBackground()));
        assertEquals(R.drawable.float_nomal_candy, resourceOf(FloatButton.instance.floatButton.getDrawable()));
        assertEquals(R.drawable.bg_theme_item_press,
                resourceOf(themes.getChildAt(2).findViewById(R.id.theme_rel).getBackground()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void croppedImageBecomesTheRunningButton() throws Exception {
        ConfigPreferences.setFirstStart(app, false);
        Activity main = startApp();
        ((GridView) main.findViewById(R.id.theme_gridview)).getChildAt(0).findViewById(R.id.theme_preview).performClick();
        ThemeActivity preview = (ThemeActivity) host.advance(Duration.ZERO);
        preview.findViewById(R.id.use_custom).performClick();
        Intent pick = shadowOf(preview).getNextStartedActivity();
        shadowOf(preview).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(preview).getNextStartedActivity();
        // the crop screen writes the square it cut to the file it was given
        Bitmap square = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.rgb(18, 52, 86));
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new File(HeadFragment.CUSTOM_IMAGE_PATH).getParentFile().mkdirs();
        shadowOf(preview).receiveResult(crop, Activity.RESULT_OK, new Intent());
        host.runStartedServices();

        assertEquals("custom", ConfigPreferences.getThemeName(app));
        Bitmap shown = ((BitmapDrawable) FloatButton.instance.floatButton.getDrawable()).getBitmap();
        assertEquals(Color.rgb(18, 52, 86), shown.getPixel(100, 100));
    }

    @Test
    public void opacityBarChangesTheButtonAtOnceAndAfterARestart() throws Exception {
        Activity main = startApp();
        drag(main.findViewById(R.id.seekbar), 100);
        assertEquals(100, FloatButton.instance.floatButton.getImageAlpha());
        assertEquals(100, startButtonAgain().floatButton.getImageAlpha());
    }

    @Test
    public void sizeBarChangesTheButtonAtOnceAndAfterARestart() throws Exception {
        Activity main = startApp();
        drag(main.findViewById(R.id.sizebar), 70);
        assertEquals(70, FloatButton.instance.floatButton.getLayoutParams().width);
        assertEquals(70, startButtonAgain().floatButton.getLayoutParams().height);
    }

    @Test
    public void desktopOnlyModeMovesTheButtonToANotificationAwayFromTheLauncher() throws Exception {
        Activity main = startApp();
        View button = FloatButton.instance.floatView;
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        main.findViewById(R.id.rb_alternate).performClick();
        await(() -> !shadowOf(notifications).getAllNotifications().isEmpty() && !button.isAttachedToWindow());

        ComponentName home = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
        ActivityManager.RunningAppProcessInfo launcher = new ActivityManager.RunningAppProcessInfo(
                home.getPackageName(), 2, new String[]{home.getPackageName()});
        launcher.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        launcher.processState = 2; // top
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(launcher));
        await(() -> shadowOf(notifications).getAllNotifications().isEmpty() && button.isAttachedToWindow());
    }

    @Test
    public void faqLinkRemovesTheActiveDeviceAdmin() throws Exception {
        Activity main = startApp();
        DevicePolicyManager policy = app.getSystemService(DevicePolicyManager.class);
        ComponentName admin = new ComponentName(app, AdminReceiver.class);
        shadowOf(policy).setActiveAdmin(admin);
        main.findViewById(R.id.FAQ).performClick();
        Activity faq = host.advance(Duration.ZERO);
        assertTrue(faq instanceof CommonProblemActivity);

        TextView answer = faq.findViewById(R.id.uninstall_soft);
        ((Spanned) answer.getText()).getSpans(0, answer.length(), ClickableSpan.class)[0].onClick(answer);
        assertFalse(policy.isAdminActive(admin));
    }

    @Test
    public void versionShowsInSettingsAndAbout() throws Exception {
        Activity main = startApp();
        assertEquals("1.0", ((TextView) main.findViewById(R.id.version).findViewById(R.id.summery_text)).getText());
        main.findViewById(R.id.info).performClick();
        Activity about = host.advance(Duration.ZERO);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version_text)).getText());
    }

    @Test
    public void keyReplacedInTheEditorShowsOnAPanelOpenedBefore() throws Exception {
        Activity main = startApp();
        DeviceHost.tap(FloatButton.instance.floatButton);
        assertEquals(label("wifi"), firstPanelLabel());
        FloatDialog.instance.panelLayout.performClick(); // a tap beside the panel closes it
        host.runStartedServices();

        main.findViewById(R.id.callback).performClick();
        idle();
        GridView editor = main.findViewById(R.id.panel1_gridview);
        editor.performItemClick(editor.getChildAt(0), 0, 0);
        Activity list = host.advance(Duration.ZERO);
        assertTrue(list instanceof FunctionListActivity);
        ((GridView) list.findViewById(R.id.function_list_gridview)).performItemClick(null, 7, 7); // gps
        host.finishTo(main);

        DeviceHost.tap(FloatButton.instance.floatButton);
        assertEquals(label("gps"), firstPanelLabel());
    }

    @Test
    public void nothingStoredGivesTheDefaultThemeAndSizes() throws Exception {
        Activity main = startApp();
        ImageView button = FloatButton.instance.floatButton;
        int size = Math.round(50 * app.getResources().getDisplayMetrics().density);
        assertEquals(size, button.getLayoutParams().width);
        assertEquals(255, button.getImageAlpha());
        assertEquals(size, ((SeekBar) main.findViewById(R.id.sizebar)).getProgress());
        assertEquals(255, ((SeekBar) main.findViewById(R.id.seekbar)).getProgress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(R.drawable.float_nomal, resourceOf(button.getDrawable()));
        DeviceHost.tap(button);
        assertEquals(R.drawable.black_bg, resourceOf(FloatDialog.instance.contentLayout.getBackground()));
    }

    private Activity startApp() throws Exception {
        host.launch();
        return host.advance(Duration.ofSeconds(2));
    }

    /** A new process: the service is created again from what is stored. */
    private FloatButton startButtonAgain() throws Exception {
        FloatButton.isRunning = false;
        FloatButton.instance = null;
        DeviceHost again = new DeviceHost(app);
        app.startService(new Intent(app, FloatButton.class));
        again.runStartedServices();
        return (FloatButton) again.services.get(0);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the app started, in real time, until the check holds (desktop-only mode's timer runs every 2 s). */
    private void await(BooleanSupplier check) throws Exception {
        long end = System.currentTimeMillis() + 6000;
        while (!check.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            host.runStartedServices();
            idle();
        }
        assertTrue(check.getAsBoolean());
    }

    private void drag(SeekBar bar, int progress) throws Exception {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
        host.runStartedServices();
    }

    private static int resourceOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private String label(String id) {
        return (String) FunctionList.getFunctionList(app).get(id).get("ItemText");
    }

    private String firstPanelLabel() {
        GridView grid = FloatDialog.instance.firstPanel.findViewById(R.id.panel_grid);
        return ((TextView) grid.getChildAt(0).findViewById(R.id.mask_adapter_txt)).getText().toString();
    }
}
