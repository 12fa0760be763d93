/*
 * Builds a full-screen overlay window holding two pages of soft-key panels, quick keys, and
 * volume, brightness and common-app sub panels, and adds or removes it through WindowManager. One
 * shared instance comes from getInstance. The constructor inflates and wires the views and
 * registers StateReceiver, which writes the wifi, mobile data and bluetooth flags in AppUtils and
 * redraws both panels' adapters. show adds the window and schedules a toggle refresh; hide removes
 * it and asks the FloatButton service to add its view again, so the two are meant to alternate. On
 * Oppo devices at SDK 26 and above, both steps take one extra step: an activity start or a
 * broadcast.
 */
package com.calralix.easysoftkey.view;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.device.DeviceUtils;
import app.device.PrefsStore;
import app.softkey.menu.SoftkeyMenuAdapter;
import app.softkey.menu.ToggleStateUpdater;

import com.zenvivel.toutiaolibrary.R;
import com.zenvivel.umlibrary.UMPostUtils;
import com.calralix.easysoftkey.activity.MainActivity;
import com.calralix.easysoftkey.activity.ManageActivity;
import com.calralix.easysoftkey.adapter.ViewPagerAdapter;
import com.calralix.easysoftkey.view.BrightnessSwitch;
import com.calralix.easysoftkey.view.CommonApplication;
import com.calralix.easysoftkey.view.FloatButton;
import com.calralix.easysoftkey.view.Panel;
import com.calralix.easysoftkey.view.RippleViewRelativeLayout;
import com.calralix.easysoftkey.view.VolumeSwitch;
import com.calralix.easysoftkey.theme.ThemeBackground;

import java.util.ArrayList;

import app.overlay.PageChangeListener;
import app.overlay.PageRadioListener;
import app.overlay.ShowBrightnessSwitchAnimator;
import app.overlay.ShowCommonAppAnimator;
import app.overlay.ShowVolumeSwitchAnimator;
import com.floatwindow.rom.OppoRom;
import vendor.AppUtils;

public class FloatDialog implements View.OnClickListener {
    /**
     * Volatile so the double-checked read in getInstance sees a fully built dialog; StateReceiver
     * also replaces it on a locale change.
     */
    public static volatile FloatDialog instance = null;
    // Quintic ease-out curve used by the panel slide animations.
    public static final Interpolator decelerateInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            // Shifts t into [-1, 0], so the fifth power rises steeply then flattens: t = 0 gives
            // 0, t = 0.5 gives -0.03125 + 1 = 0.96875, t = 1 gives 1.
            float t2 = t - 1.0f;
            return (t2 * t2 * t2 * t2 * t2) + 1.0f;
        }
    };
    public RippleViewRelativeLayout commonKeyClick;
    public RippleViewRelativeLayout commonKeyLock;
    public RippleViewRelativeLayout commonKeyVolume;
    public RippleViewRelativeLayout commonKeySetting;
    public ImageView keyClickIcon;
    public ImageView keyBackIcon;
    public ImageView keyHomeIcon;
    public ImageView keyRecentIcon;
    public TextView labelText;
    /**
     * Registered in the constructor; it unregisters itself in onReceive when the locale changes.
     */
    public StateReceiver stateReceiver;
    public IntentFilter intentFilter;
    public RelativeLayout overlayLayout;
    public CommonApplication arrowTop;
    public VolumeSwitch volumeSwitch;
    public BrightnessSwitch brightnessSwitch;
    public Panel firstPanel;
    public Panel secondPanel;
    public RadioGroup pageRadioGroup;
    public RadioButton firstRadio;
    public RadioButton secondRadio;
    public ViewPager viewPager;
    public RelativeLayout panelLayout;
    public LinearLayout contentLayout;
    public Context context;
    public View rootView;
    public WindowManager windowManager = null;
    public WindowManager.LayoutParams layoutParams = null;
    /**
     * Pages for the ViewPager in index order: firstPanel at 0, secondPanel at 1.
     */
    public ArrayList<View> pages = new ArrayList<>();

    /**
     * Keeps the cached wifi, mobile data and bluetooth states up to date and
     * rebuilds the dialog when the system locale changes.
     */
    public class StateReceiver extends BroadcastReceiver {
        public StateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Default used when there is no bluetooth adapter: 10 falls into the first case below
            // and clears bluetoothEnabled.
            int state = 10;
            if (intent.getAction().equals("android.intent.action.LOCALE_CHANGED")) {
                // Drops this receiver and builds a replacement dialog, whose constructor inflates
                // a fresh layout and registers its own receiver; the rest of this call still runs
                // against the old dialog's panels.
                FloatDialog.this.context.unregisterReceiver(this);
                FloatDialog.instance = new FloatDialog(FloatDialog.this.context);
            }
            // Each action is tested separately rather than with else, so wifi, connectivity and
            // locale broadcasts all fall through to the redraw below.
            if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action)) {
                AppUtils.wifiEnabled = ((WifiManager) FloatDialog.this.context.getApplicationContext().getSystemService("wifi")).isWifiEnabled();
            }
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                // A SIM state of 1 forces the mobile data flag off without asking
                // ConnectivityManager.
                if (((TelephonyManager) FloatDialog.this.context.getSystemService("phone")).getSimState() == 1) {
                    AppUtils.mobileDataEnabled = false;
                } else {
                    AppUtils.mobileDataEnabled = DeviceUtils.isMobileDataEnabled((ConnectivityManager) FloatDialog.this.context.getSystemService("connectivity"));
                }
            }
            if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action) || "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter != null) {
                    state = mBluetoothAdapter.getState();
                }
                // States 10 and 13 clear the flag, 11 and 12 set it; any other value returns
                // before the adapters are notified, so the panels are not redrawn for that
                // broadcast.
                switch (state) {
                    case 10:
                    case 13:
                        AppUtils.bluetoothEnabled = false;
                        break;
                    case 11:
                    case 12:
                        AppUtils.bluetoothEnabled = true;
                        break;
                    default:
                        return;
                }
            }
            // Redraws the key pages, so the toggle icons follow the flags written above.
            FloatDialog.this.firstPanel.adapter.notifyDataSetChanged();
            FloatDialog.this.secondPanel.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the dialog exists, and
     * the second check inside the lock stops two threads from both constructing one. The context
     * passed on later calls is ignored.
     */
    public static FloatDialog getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatDialog.class) {
                if (instance == null) {
                    instance = new FloatDialog(context);
                }
            }
        }
        return instance;
    }

    /**
     * Order matters here: views are looked up before applyTheme, which writes to them, and both
     * panels exist before the receiver is registered, because onReceive notifies their adapters.
     */
    public FloatDialog(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService("window");
        this.layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= 26) {
            this.layoutParams.type = 2038;
        } else {
            this.layoutParams.type = 2002;
        }
        this.layoutParams.format = 1;
        this.layoutParams.flags = 40;
        this.layoutParams.gravity = 17;
        this.layoutParams.x = 0;
        this.layoutParams.y = 0;
        this.layoutParams.width = -1;
        this.layoutParams.height = -1;
        this.layoutParams.windowAnimations = 2131690523;
        this.rootView = LayoutInflater.from(context).inflate(2131427460, null);
        this.panelLayout = (RelativeLayout) this.rootView.findViewById(2131231010);
        this.contentLayout = (LinearLayout) this.rootView.findViewById(2131231011);
        this.commonKeyClick = (RippleViewRelativeLayout) this.rootView.findViewById(2131231002);
        this.commonKeyLock = (RippleViewRelativeLayout) this.rootView.findViewById(2131231005);
        this.commonKeyVolume = (RippleViewRelativeLayout) this.rootView.findViewById(2131231008);
        RippleViewRelativeLayout keyLayout = (RippleViewRelativeLayout) this.rootView.findViewById(2131231004);
        this.commonKeySetting = (RippleViewRelativeLayout) this.rootView.findViewById(2131231012);
        this.keyClickIcon = (ImageView) this.rootView.findViewById(2131231009);
        this.keyBackIcon = (ImageView) this.rootView.findViewById(2131231003);
        this.keyHomeIcon = (ImageView) this.rootView.findViewById(2131231006);
        this.keyRecentIcon = (ImageView) this.rootView.findViewById(2131231013);
        this.labelText = (TextView) this.rootView.findViewById(2131231014);
        this.viewPager = (ViewPager) this.rootView.findViewById(2131231007);
        this.firstRadio = (RadioButton) this.rootView.findViewById(2131231272);
        this.secondRadio = (RadioButton) this.rootView.findViewById(2131231273);
        this.pageRadioGroup = (RadioGroup) this.rootView.findViewById(2131231284);
        this.overlayLayout = (RelativeLayout) this.rootView.findViewById(2131230849);
        // Must follow the lookups above, since it sets the key icons, label color, radio
        // backgrounds and contentLayout background.
        applyTheme(context);
        this.arrowTop = (CommonApplication) this.rootView.findViewById(2131230904);
        this.arrowTop.setListener(new ShowCommonAppAnimator(this));
        this.volumeSwitch = (VolumeSwitch) this.rootView.findViewById(2131231508);
        this.volumeSwitch.setVolumeChangeListener(new ShowVolumeSwitchAnimator(this));
        this.brightnessSwitch = (BrightnessSwitch) this.rootView.findViewById(2131230866);
        this.brightnessSwitch.setListener(new ShowBrightnessSwitchAnimator(this));
        this.pageRadioGroup.setOnCheckedChangeListener(new PageRadioListener(this));
        this.viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Page numbers 1 and 2 go to Panel; these panels' adapters are what StateReceiver and show
        // refresh.
        this.firstPanel = new Panel(this.context, 1);
        this.secondPanel = new Panel(this.context, 2);
        this.pages.add(this.firstPanel);
        this.pages.add(this.secondPanel);
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        adapter.setViews(this.pages);
        this.viewPager.setAdapter(adapter);
        // All six listeners route to onClick by view id; contentLayout gets a listener but has no
        // case there, so clicking it does nothing.
        this.commonKeyClick.setOnClickListener(this);
        this.commonKeyLock.setOnClickListener(this);
        this.commonKeyVolume.setOnClickListener(this);
        this.commonKeySetting.setOnClickListener(this);
        this.panelLayout.setOnClickListener(this);
        this.contentLayout.setOnClickListener(this);
        this.stateReceiver = new StateReceiver();
        this.intentFilter = new IntentFilter();
        this.intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        this.intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        this.intentFilter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
        this.intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.intentFilter.addAction("android.intent.action.LOCALE_CHANGED");
        this.context.registerReceiver(this.stateReceiver, this.intentFilter);
    }

    /**
     * The two try blocks are separate so a failure while scheduling the refresh does not stop the
     * window from being added. Calling show while the view is already attached makes addView
     * throw, which is caught and only logged.
     */
    public void show() {
        try {
            // Only the first panel's adapter handler is used for scheduling.
            SoftkeyMenuAdapter adapter = this.firstPanel.adapter;
            // Refreshes the toggles of both pages one second after showing; a failure here is only
            // logged so the window is still added.
            adapter.handler.postDelayed(new ToggleStateUpdater(adapter), 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Outside Oppo devices at SDK 26 and above the window is added directly; on those
            // devices ManageActivity is started first, then the same three steps run.
            if (!OppoRom.isOppo() || Build.VERSION.SDK_INT < 26) {
                this.windowManager.addView(this.rootView, this.layoutParams);
                // The background is reapplied on every show, not only at construction.
                ThemeBackground.applyBackground(this.contentLayout, this.context);
                UMPostUtils.INSTANCE.onPageStart("FloatDialog");
            } else {
                this.context.startActivity(new Intent(this.context, ManageActivity.class));
                this.windowManager.addView(this.rootView, this.layoutParams);
                ThemeBackground.applyBackground(this.contentLayout, this.context);
                UMPostUtils.INSTANCE.onPageStart("FloatDialog");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Runs runningAnim[0] on show and runningAnim[1] on inView together. The listener sits only on
     * runningAnim[1], so gone views get their visibility set when it starts and outViews when it
     * ends; null arrays are skipped. runningAnim needs at least two entries. In
     * showBrightnessPanel, inView is the pager carrying the outgoing slide, so the pager and both
     * radios are set once it has slid out.
     */
    public final void animateSwap(final View inView, final View[] outViews, final View show, final View[] gone, Animation[] runningAnim) {
        runningAnim[1].setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (gone != null) {
                    for (View v : gone) {
                        v.setVisibility(0);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (outViews != null) {
                    for (View v : outViews) {
                        v.setVisibility(8);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        show.startAnimation(runningAnim[0]);
        inView.startAnimation(runningAnim[1]);
    }

    /**
     * Returns {in, out}, each 300 ms with the quintic ease-out. With showType true, the incoming
     * view moves from a Y offset of -1.0 to 0 and the outgoing one from 0 to 1.0, so both travel
     * the same way; false mirrors this, swapping -1.0 and 1.0.
     */
    public Animation[] createSlideAnimations(boolean showType) {
        TranslateAnimation in = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, showType ? -1.0f : 1.0f, 1, 0.0f);
        in.setInterpolator(decelerateInterpolator);
        in.setDuration(300L);
        TranslateAnimation out = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, showType ? 1.0f : -1.0f);
        out.setInterpolator(decelerateInterpolator);
        out.setDuration(300L);
        return new TranslateAnimation[]{in, out};
    }

    /**
     * Removes the root view, starts the FloatButton service with the ADD_VIEW action, then ends
     * analytics page tracking. If removeView throws because the view is not attached, the catch
     * skips the service start and the tracking call.
     */
    public void hide() {
        try {
            if (this.rootView != null) {
                if (!OppoRom.isOppo() || Build.VERSION.SDK_INT < 26) {
                    this.overlayLayout.setVisibility(4);
                    this.windowManager.removeView(this.rootView);
                } else {
                    // On Oppo at SDK 26 and above this broadcast goes out before the same removal
                    // steps, matching the extra step show takes on these devices.
                    this.context.sendBroadcast(new Intent("oppo11_activity_action"));
                    this.overlayLayout.setVisibility(4);
                    this.windowManager.removeView(this.rootView);
                }
                FloatButton floatButton = FloatButton.instance;
                this.context.startService(new Intent(this.context, FloatButton.class).setAction("easySoftKey.intent.action.ADD_VIEW"));
                UMPostUtils.INSTANCE.onPageEnd("FloatDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Four panel theme names (white, lemon, ice cream, christmas) get one set of key icons and
     * label color, and every other name gets the second set. Only white and lemon also get the
     * other radio background. Example: theme_christmas takes the first icon set but the 2131165285
     * radio background. The panel name is read from PrefsStore again for each comparison. The
     * context argument feeds only the background; the rest uses this.context.
     */
    public void applyTheme(Context context) {
        ThemeBackground.applyBackground(this.contentLayout, context);
        if ("theme_white".equals(PrefsStore.getPanelName(this.context)) || "theme_lemon".equals(PrefsStore.getPanelName(this.context)) || "theme_ice_cream".equals(PrefsStore.getPanelName(this.context)) || "theme_christmas".equals(PrefsStore.getPanelName(this.context))) {
            this.keyHomeIcon.setImageResource(2131165402);
            this.keyBackIcon.setImageResource(2131165279);
            this.keyRecentIcon.setImageResource(2131165543);
            this.keyClickIcon.setImageResource(2131165349);
            this.labelText.setTextColor(this.context.getResources().getColor(2131034167));
        } else {
            this.keyHomeIcon.setImageResource(2131165400);
            this.keyBackIcon.setImageResource(2131165278);
            this.keyRecentIcon.setImageResource(2131165541);
            this.keyClickIcon.setImageResource(2131165348);
            this.labelText.setTextColor(this.context.getResources().getColor(R.color.white));
        }
        if ("theme_white".equals(PrefsStore.getPanelName(this.context)) || "theme_lemon".equals(PrefsStore.getPanelName(this.context))) {
            this.firstRadio.setBackgroundResource(2131165286);
            this.secondRadio.setBackgroundResource(2131165286);
            // Returns early so the default radio background below does not overwrite it.
            return;
        }
        this.firstRadio.setBackgroundResource(2131165285);
        this.secondRadio.setBackgroundResource(2131165285);
    }

    /**
     * Uses showType false, so the switch slides in from offset 1.0 while the pager slides out to
     * -1.0. The switch and radios get their visibility before the slide starts; animateSwap sets
     * the pager and radios once more when the outgoing slide ends.
     */
    public void showBrightnessPanel() {
        Animation[] animations = createSlideAnimations(false);
        this.brightnessSwitch.setVisibility(0);
        this.firstRadio.setVisibility(4);
        this.secondRadio.setVisibility(4);
        animateSwap(this.viewPager, new View[]{this.viewPager, this.firstRadio, this.secondRadio}, this.brightnessSwitch, null, animations);
    }

    /**
     * Reloads both key pages from the saved functions and panel theme.
     */
    public void refreshPanels() {
        this.firstPanel.refresh();
        this.secondPanel.refresh();
    }

    /**
     * Redraws the volume, brightness and common-app sub panels for the saved panel theme.
     */
    public void refreshSwitches() {
        this.volumeSwitch.updateTheme();
        this.brightnessSwitch.updateView(BrightnessSwitch.autoBrightness);
        this.arrowTop.updateArrow();
        this.arrowTop.refresh();
    }

    /**
     * Shows the dialog again with the common apps reloaded, e.g. after one was picked.
     */
    public void showAndRefresh() {
        this.arrowTop.refresh();
        show();
    }

    /**
     * Adds another overlay view, such as a prompt, with the dialog's window parameters; a failure
     * is only logged.
     */
    public void addViewSafely(View view) {
        try {
            // Reuses layoutParams, so the added view gets the same window type, size, flags and
            // animations as the dialog.
            this.windowManager.addView(view, this.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes an overlay view added earlier; a view that is not attached is only logged.
     */
    public void removeViewSafely(View view) {
        try {
            this.windowManager.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the ids looked up in the constructor: commonKeyClick, commonKeySetting,
     * commonKeyLock, commonKeyVolume and panelLayout. Any other id, contentLayout's included, does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131231002:
                // On SDK 16 and above, the ripple is turned off (duration 0) while the
                // accessibility service is not enabled; otherwise it runs for 250 ms. This key
                // leaves the dialog shown.
                if (DeviceUtils.getSdkVersion() >= 16) {
                    if (!DeviceUtils.isAccessibilityServiceEnabled(this.context)) {
                        this.commonKeyClick.setRippleDuration(0);
                    } else {
                        this.commonKeyClick.setRippleDuration(250);
                    }
                } else {
                    this.commonKeyClick.setRippleDuration(250);
                }
                DeviceUtils.sendBackKey(this.context, 0);
                return;
            case 2131231012:
                // Unlike the other keys, this one starts its activity before hide runs.
                this.context.startActivity(new Intent(this.context, MainActivity.class).setFlags(268435456));
                hide();
                return;
            case 2131231005:
                // hide runs before goHome here, and before sendBackKey in the next case, so the
                // overlay is removed before the key action happens.
                hide();
                DeviceUtils.goHome(this.context);
                return;
            case 2131231008:
                hide();
                DeviceUtils.sendBackKey(this.context, 1);
                return;
            // A click on panelLayout itself only hides the dialog.
            case 2131231010:
                hide();
                return;
            default:
                return;
        }
    }
}
