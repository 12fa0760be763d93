package com.calralix.easysoftkey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calralix.easysoftkey.view.FloatButton;
import com.dt.idobox.noti.INotification;

import org.robolectric.RuntimeEnvironment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.LocalServer;

/**
 * The README's start command (mvn -B test -Dtest=AppStart): runs the app as a device would and
 * reports what shows. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static LocalServer boxServer;

    /** The promo box's server (a local stand-in), with the apps of its toolbox notification. */
    @BeforeClass
    public static void serveTheBox() throws Exception {
        boxServer = LocalServer.start();
        try (InputStream apps = AppStart.class.getResourceAsStream("/box/appConfigArray.json")) {
            boxServer.serve("/service/appConfigArray.do", apps.readAllBytes(), "application/json");
        }
    }

    @AfterClass
    public static void stopTheBox() {
        boxServer.close();
    }

    @Test
    public void start() throws Exception {
        DeviceHost host = new DeviceHost(RuntimeEnvironment.getApplication());
        report(host.launch(), host);
        Activity main = host.advance(Duration.ofSeconds(2));
        report(main, host);
        reportToolboxNotification(host);
        File png = new File("target", "start-screen.png");
        screenshot(main, host.windowViews(), png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void report(Activity activity, DeviceHost host) {
        System.out.println("Showing: " + activity.getClass().getName());
        List<String> texts = new ArrayList<>();
        visibleTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("  visible texts: " + texts);
        View button = FloatButton.instance == null ? null : FloatButton.instance.floatView;
        System.out.println("  floating button attached to the window manager: "
                + (button != null && button.isAttachedToWindow() && host.windowViews().contains(button)));
    }

    /** The apps of the promo box's toolbox notification, once the box has fetched them. */
    private static void reportToolboxNotification(DeviceHost host) throws Exception {
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && shadowOf(manager).getNotification(INotification.mNotiBoxId) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Notification toolbox = shadowOf(manager).getNotification(INotification.mNotiBoxId);
        List<String> apps = new ArrayList<>();
        if (toolbox != null) {
            View shown = toolbox.contentView.apply(host.app, new FrameLayout(host.app));
            for (int name : INotification.APP_NAME_IDS) {
                apps.add(((TextView) shown.findViewById(name)).getText().toString());
            }
        }
        System.out.println("Toolbox notification: " + (toolbox == null ? "not shown" : "apps " + apps));
    }

    private static void visibleTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window, then each overlay window at its position. */
    private static void screenshot(Activity activity, List<View> overlays, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        decor.draw(canvas);
        for (View view : overlays) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            if (params.type < WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                continue; // an activity's own window
            }
            canvas.save();
            canvas.translate(params.x, params.y);
            view.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
