package com.calralix.easysoftkey;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.calralix.easysoftkey.view.FloatButton;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (mvn -B test -Dtest=AppStart): runs the app as a device would and
 * reports what shows. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        DeviceHost host = new DeviceHost(RuntimeEnvironment.getApplication());
        report(host.launch(), host);
        Activity main = host.advance(Duration.ofSeconds(2));
        report(main, host);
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
