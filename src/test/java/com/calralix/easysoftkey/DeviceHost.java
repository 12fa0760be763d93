package com.calralix.easysoftkey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.calralix.easysoftkey.view.FloatButton;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's part of a device under Robolectric: starts the launcher activity, lets time
 * pass, follows the activities and services the app starts, and creates those services.
 */
public final class DeviceHost {
    public final Application app;
    public final List<Service> services = new ArrayList<>();
    public Activity current;

    public DeviceHost(Application app) {
        this.app = app;
    }

    /** Opens the manifest's launcher activity, as a tap on the app icon does. */
    public Activity launch() throws Exception {
        runStartedServices();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(intent);
    }

    /** Lets the given time pass on the main thread, then follows what the app started. */
    public Activity advance(Duration time) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        runStartedServices();
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next == null ? current : open(next);
    }

    /** Creates each service the app asked to start (once) and hands it the start command. */
    public void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = classOf(app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
            Service running = null;
            for (Service service : services) {
                if (type.isInstance(service)) {
                    running = service;
                }
            }
            if (running == null) {
                running = Robolectric.buildService(type, intent).create().get();
                services.add(running);
            }
            running.onStartCommand(intent, 0, services.size());
        }
    }

    /**
     * Finishes the current activity as the system does: its result goes to the activity that
     * started it, which shows again.
     */
    public Activity finishTo(Activity caller) throws Exception {
        org.robolectric.shadows.ShadowActivity finished = shadowOf(current);
        shadowOf(caller).receiveResult(current.getIntent(), finished.getResultCode(), finished.getResultIntent());
        current = caller;
        shadowOf(Looper.getMainLooper()).idle();
        runStartedServices();
        return caller;
    }

    /** Taps a view as a user does, well after the last tap (the button drops a tap within 500 ms of the last). */
    public static void tap(View view) throws Exception {
        Field lastClick = FloatButton.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views that the app added to the window manager itself (overlays). */
    public List<View> windowViews() {
        WindowManager manager = (WindowManager) app.getSystemService(Application.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) shadowOf(manager)).getViews();
    }

    private Activity open(Intent intent) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> type = classOf(info.activityInfo.name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        runStartedServices();
        return current;
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<? extends T> classOf(String name) throws ClassNotFoundException {
        return (Class<? extends T>) Class.forName(name);
    }
}
