/*
 * Runs as a service that keeps a small round button in an overlay window above other apps, or an
 * ongoing notification in its place when the stored preference asks for it. onCreate builds the
 * view and window parameters from stored preferences (alpha, size and a saved "x,y" position) and
 * then shows either the notification or the button. Later start intents switch between the two,
 * change the button image, cancel the notification, or start and stop a repeating timer task. The
 * handler callback, gesture and touch listeners and the runnables are each given this service and
 * share its package-private fields, such as the window parameters, screen size and drag flag.
 * snapTo and onConfigurationChanged move the window, and only portrait positions are saved.
 */
package com.calralix.easysoftkey.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.broadcastReceiver.GlobalBroadcastReceiver;
import com.calralix.easysoftkey.settings.HeadFragment;
import com.calralix.easysoftkey.utils.CommonUtils;
import com.calralix.easysoftkey.utils.ConfigPreferences;
import com.calralix.easysoftkey.utils.Constants;
import com.calralix.easysoftkey.utils.FloatButtonStartTask;
import com.floatwindow.rom.MiuiRom;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class FloatButton extends Service {

    /**
     * Holds the first FloatButton constructed; the constructor only assigns it while it is null,
     * so later instances leave it on the first.
     */
    public static FloatButton instance;
    /**
     * Actions handled in onStartCommand; each is tested in its own if, so an intent runs the
     * branch for the action it carries.
     */
    public static String removeViewAction = "easySoftKey.intent.action.REMOVE_VIEW";
    public static String addViewAction = "easySoftKey.intent.action.ADD_VIEW";
    public static String changeBgNormalAction = "easySoftKey.intent.action.CHAGE_FLOAT_BG_NOMOAL";
    public static String removeNotificationAction = "easySoftKey.intent.action.REMOVE_NOTIFICATION_FLOAT";
    public static String changeBgPressAction = "easySoftKey.intent.action.CHAGE_FLOAT_BG_PRESS";
    public static String stopTimerAction = "easySoftKey.intent.action.STOP_TIMER";
    public static String startTimerAction = "easySoftKey.intent.action.START_TIMER";
    public static String ACTION_START = "easySoftKey.intent.action.START";
    /**
     * Set once the service has been created; EskApp then skips another start request.
     */
    public static boolean isRunning = false;
    /**
     * Time in ms of the last click that isRapidClick accepted; it is static, so every caller
     * shares one window.
     */
    private static long lastClickTime;
    public View floatView;
    public ImageView floatButton;
    /**
     * Reused for every placement: moving the button means editing layoutParams.x/y and calling
     * updateViewLayout with the same objects.
     */
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    float touchStartX;
    float touchStartY;
    float touchX;
    float touchY;
    private NotificationManager notificationManager;
    private Notification notification;
    private Display display;
    /**
     * Refreshed in showFloatButton and updateOrientation because width and height swap when the
     * screen rotates.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Cleared by snapTo when a drag ends.
     */
    boolean isDragging = false;
    Context context;
    GestureDetector gestureDetector;
    /**
     * Movement threshold in pixels, converted from 6dp; at a density of 3 this is 18 px.
     */
    int touchSlop;
    boolean isLandscape;
    /**
     * Null while no timer runs; startTimer creates one only in that state.
     */
    private Timer timer;
    private FloatButtonStartTask timerTask;
    /**
     * Handler(Callback) binds to the looper of the thread that builds the service, and its
     * messages go to FloatButtonHandlerCallback.
     */
    Handler handler = new Handler(new FloatButtonHandlerCallback(this));
    /**
     * Each task gets this service so it can reach the package-private view and window fields;
     * hideRunnable is posted 5000 ms after showFloatButton.
     */
    Runnable hideRunnable = new FloatButtonRefreshTask(this);
    Runnable resetRunnable = new ScrollLeftTask(this);
    Runnable moveRunnable = new ScrollRightTask(this);
    Runnable fadeRunnable = new ScrollUpTask(this);
    Runnable clickRunnable = new ScrollDownTask(this);

    public FloatButton() {
        if (instance == null) {
            instance = this;
        }
    }

    @Override
    public void onCreate() {
        // Set first so that a start request arriving during creation sees the service as running.
        isRunning = true;
        context = getApplicationContext();
        // Starting orientation; onConfigurationChanged keeps isLandscape current afterwards.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        floatView = inflater.inflate(R.layout.float_view, null);
        floatButton = (ImageView) floatView.findViewById(R.id.float_button);
        floatButton.setImageAlpha(ConfigPreferences.getFloatAlpha(context));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) floatButton.getLayoutParams();
        // Width and height both come from getFloatScale, so the button is always square.
        params.width = ConfigPreferences.getFloatScale(context);
        params.height = ConfigPreferences.getFloatScale(context);
        floatView.setLayoutParams(params);
        touchSlop = CommonUtils.dp2px(context, 6.0F);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // The overlay type puts the view above other apps and needs the system alert window
        // permission. From API 26 only TYPE_APPLICATION_OVERLAY is accepted.
        layoutParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = 1;
        // NOT_FOCUSABLE keeps keys and the IME with the app underneath, and NOT_TOUCH_MODAL passes
        // touches outside the button on to it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With LEFT|TOP gravity, x and y are pixel offsets from the top-left corner of the screen.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The stored position is "x,y"; for example, "120,300" places the button 120 px from the
        // left and 300 px from the top.
        String killLocation = ConfigPreferences.getFloatKillLocation(context);
        String[] location = killLocation.split(",");
        layoutParams.x = Integer.parseInt(location[0]);
        layoutParams.y = Integer.parseInt(location[1]);
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        // The gesture detector and touch listener both receive this service, so they work on the
        // same layoutParams and drag state.
        gestureDetector = new GestureDetector(context, new FloatButtonGestureListener(this));
        floatButton.setOnTouchListener(new FloatButtonTouchListener(this));

        // Only one of the two is shown at start, chosen by whether the notification was last
        // active.
        if (ConfigPreferences.isFloatNotificationShown(context)) {
            showNotification();
        } else {
            showFloatButton();
        }

        // With the desktop-only preference set, the repeating task starts at once instead of
        // waiting for startTimerAction.
        if (ConfigPreferences.isDesktopOnly(context)) {
            startTimer();
        }

        Constants.flagFive = MiuiRom.isMiui();

    }

    @Override
    public void onDestroy() {
        // Cancelling stops the Timer's background thread so the task no longer runs after the
        // service is gone.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        timerTask = null;
        timer = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String action = intent.getAction();
        // This is the same action that the notification's PendingIntent carries; receiving it here
        // rebuilds and reposts the notification.
        if ("easySoftKey.intent.action.NOTIFICATIONCLICK".equals(action)) {
            showNotification();
        }

        if (removeViewAction.equals(action)) {

            removeFloatView();
        }
        if (addViewAction.equals(action)) {

            showFloatButton();
        }
        if (removeNotificationAction.equals(action)) {

            try {
                // Id 1 is the id that showNotification posts under; clearing the flag makes the
                // next onCreate show the button again.
                notificationManager.cancel(1);
                ConfigPreferences.setFloatNotificationShown(context, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A start request also sets the normal image, so the button never keeps the pressed image
        // from showFloatButton.
        if (changeBgNormalAction.equals(action) || ACTION_START.equals(action)) {
            //set background
            setNormalBackground(ConfigPreferences.getThemeName(context));
        }
        if (changeBgPressAction.equals(action)) {
            //set background
            setPressedBackground(ConfigPreferences.getThemeName(context));
        }

        if (startTimerAction.equals(action)) {
            startTimer();
        }

        // A cancelled java.util.Timer cannot schedule again, so both fields are cleared and
        // startTimer then builds a fresh pair.
        if (stopTimerAction.equals(action)) {
            if (timer != null) {
                timer.cancel();
                timer.purge();

            }
            timerTask = null;
            timer = null;
        }

        super.onStartCommand(intent, flags, startId);
        // NOT_STICKY: the system does not recreate the service after killing it unless new start
        // intents are pending.
        return START_NOT_STICKY;
    }

    /**
     * Switches from the button to an ongoing notification posted under id 1, on channel
     * "float_button" from API 26, whose tap sends a NOTIFICATIONCLICK broadcast to
     * GlobalBroadcastReceiver.
     */
    public final void showNotification() {

        // The view is removed only on the switch itself; when the flag is already set the call
        // just reposts the notification.
        if (!ConfigPreferences.isFloatNotificationShown(context)) {
            removeFloatView();
        }

        notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // From API 26 a notification without a channel is not shown.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel("float_button",
                    context.getString(R.string.easytouch_in_here), NotificationManager.IMPORTANCE_LOW));
        }
        // The channel id must match the channel created above, or the notification is dropped on
        // API 26 and later.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "float_button");

        Intent notificationintent = new Intent(context, GlobalBroadcastReceiver.class);
        notificationintent.setAction("easySoftKey.intent.action.NOTIFICATIONCLICK");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and refreshes its
        // extras. From API 31 the mutability flag is required.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, notificationintent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        mBuilder
                .setContentTitle(context.getString(R.string.easytouch_in_here))
                .setContentText(context.getString(R.string.click_return_screen))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_notifi)
                .setTicker(context.getString(R.string.easytouch_in_here))
                .setContentIntent(pendingIntent);

        notification = mBuilder.build();
        notificationManager.notify(1, notification);
        // The flag makes the next onCreate show the notification instead of the button.
        ConfigPreferences.setFloatNotificationShown(context, true);
        // Records the switch as a Umeng analytics event.
        MobclickAgent.onEvent(context, "hide_point");
    }

    /**
     * WindowManager.removeView throws when the view is not attached, for example when it was
     * already removed; that failure is caught and printed.
     */
    public final void removeFloatView() {
        try {
            if (floatView != null) {
                windowManager.removeView(floatView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the button preference is on. In landscape it first moves to the top-left
     * corner, then shows the pressed image, scales in from 0 to full size around its centre over
     * 200 ms, sends message 1 to the handler and posts hideRunnable for 5000 ms later.
     */
    private void showFloatButton() {
        if (ConfigPreferences.isFloatButtonShown(context)) {
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
            if (isLandscape) {
                layoutParams.x = 0;
                layoutParams.y = 0;
            }

            setPressedBackground(ConfigPreferences.getThemeName(context));
            Animation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            floatButton.startAnimation(animation);
            Message msg = handler.obtainMessage();
            msg.what = 1;
            handler.sendMessage(msg);
            handler.postDelayed(hideRunnable, 5000);
        }
    }

    /**
     * Runs FloatButtonStartTask on the Timer's thread, at once and then every 2000 ms; a second
     * call while a timer exists does nothing.
     */
    private void startTimer() {

        if (timer == null) {
            timer = new Timer();
            timerTask = new FloatButtonStartTask(context);
            timer.schedule(timerTask, 0, 2000);
        }
    }

    /**
     * Applies only when the button is shown and not desktop-only: landscape pins it to (0,0), and
     * portrait restores the saved position, which snapTo writes only in portrait.
     */
    private void updateOrientation(boolean landscape) {
        if (ConfigPreferences.isFloatButtonShown(context) && !ConfigPreferences.isDesktopOnly(context)) {
            isLandscape = landscape;
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();

            if (landscape) {
                layoutParams.x = 0;
                layoutParams.y = 0;
            } else {
                String killLocation = ConfigPreferences.getFloatKillLocation(context);
                String[] location = killLocation.split(",");
                layoutParams.x = Integer.parseInt(location[0]);
                layoutParams.y = Integer.parseInt(location[1]);
            }

            try {
                // updateViewLayout throws when the view is not attached, for example while the
                // notification is shown instead; the failure is caught.
                windowManager.updateViewLayout(floatView, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends a drag: moves the button to the given window position and, in portrait, stores it as
     * the location that the next start restores.
     */
    final void snapTo(int x, int y) {
        isDragging = false;
        layoutParams.x = x;
        layoutParams.y = y;
        try {
            windowManager.updateViewLayout(floatView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Saving only in portrait keeps the stored position in portrait coordinates, so landscape
        // drags do not overwrite it.
        if (!isLandscape) {
            ConfigPreferences.setFloatButtonKillLocation(context, x + "," + y);
        }
    }

    /**
     * @return 是否快速点击（距上次点击不足 500 毫秒）
     */
    public static boolean isRapidClick() {
        // Only accepted clicks move lastClickTime. With taps at 0, 300 and 600 ms the results are
        // false, true, false, because 600 is measured from 0 and not from 300.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 500) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape, including undefined, is handled as portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateOrientation(true);
        } else {
            updateOrientation(false);
        }
    }

    /**
     * 設置按下後背景色
     */
    public final void setPressedBackground(String theme) {
        // Loops so that a "custom" theme without an image can fall back to the panel theme. For
        // example, "custom" with no saved file and panel lemon gives float_pressed_lemon. White
        // exits the loop to the white image, and an unknown name leaves the image as it is.
        while (!theme.equals(Constants.themeWhite)) {
            if (theme.equals(Constants.themeDefault)) {
                floatButton.setImageResource(R.drawable.float_pressed);
                return;
            } else if (theme.equals(Constants.themeSweets)) {
                floatButton.setImageResource(R.drawable.float_pressed_candy);
                return;
            } else if (theme.equals(Constants.themeClover)) {
                floatButton.setImageResource(R.drawable.float_pressed_clover);
                return;
            } else if (theme.equals(Constants.themeLemon)) {
                floatButton.setImageResource(R.drawable.float_pressed_lemon);
                return;
            } else if (theme.equals(Constants.themePlanet)) {
                floatButton.setImageResource(R.drawable.float_pressed_planet);
                return;
            } else if (theme.equals("custom")) {
                // The custom image is decoded downsampled toward 134x134 and cropped to a circle;
                // a null result means no usable image.
                Bitmap bitmap = CommonUtils.decodeSampledBitmap(HeadFragment.CUSTOM_IMAGE_PATH, 134, 134);
                if (bitmap != null) {
                    floatButton.setImageBitmap(CommonUtils.toCircleBitmap(bitmap));
                    // The pressed custom image is drawn whole, with the stored image alpha, while
                    // the normal state uses a fixed 0.5.
                    floatButton.setAlpha(1f);
                    return;
                }
                // no custom image: retry with the panel theme
                theme = ConfigPreferences.getPanelName(context);
            } else {
                // Unrecognised theme: the current image is left unchanged.
                return;
            }
        }
        // Reached when the theme is white, either given directly or reached through the custom
        // fallback.
        floatButton.setImageResource(R.drawable.float_pressed_white);
    }

    /**
     * 設置正常背景色
     */
    public final void setNormalBackground(String theme) {
        // Same theme selection as setPressedBackground, using the normal images and alpha 0.5 for
        // a custom image.
        while (!theme.equals(Constants.themeWhite)) {
            if (theme.equals(Constants.themeDefault)) {
                floatButton.setImageResource(R.drawable.float_nomal);
                return;
            } else if (theme.equals(Constants.themeSweets)) {
                floatButton.setImageResource(R.drawable.float_nomal_candy);
                return;
            } else if (theme.equals(Constants.themeClover)) {
                floatButton.setImageResource(R.drawable.float_nomal_clover);
                return;
            } else if (theme.equals(Constants.themeLemon)) {
                floatButton.setImageResource(R.drawable.float_nomal_lemon);
                return;
            } else if (theme.equals(Constants.themePlanet)) {
                floatButton.setImageResource(R.drawable.float_nomal_planet);
                return;
            } else if (theme.equals("custom")) {

                Bitmap bitmap = CommonUtils.decodeSampledBitmap(HeadFragment.CUSTOM_IMAGE_PATH, 134, 134);
                if (bitmap != null) {
                    floatButton.setImageBitmap(CommonUtils.toCircleBitmap(bitmap));
                    floatButton.setAlpha(0.5f);
                    return;
                }
                // no custom image: retry with the panel theme
                theme = ConfigPreferences.getPanelName(context);

            } else {
                return;
            }
        }
        floatButton.setImageResource(R.drawable.float_nomal_white);
    }
}
