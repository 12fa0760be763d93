/*
 * A LinearLayout panel that shows the system screen brightness and whether automatic brightness is
 * on, styled for the saved panel theme. It inflates R.layout.brightness and reads the brightness
 * mode once in onFinishInflate. While the view is attached to a window, a BrightnessObserver
 * watches the brightness level and mode settings and refreshes the seek bar and icons. Clicks on
 * the arrow go to a SwitchListener, while BrightnessClickListener and BrightnessSeekBarListener
 * handle the icon and the seek bar.
 */
package com.calralix.easysoftkey.view;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.utils.ConfigPreferences;
import com.calralix.easysoftkey.utils.Constants;

public class BrightnessSwitch extends LinearLayout implements View.OnClickListener {
    private SwitchListener listener;
    private BrightnessObserver observer;
    Context context;
    private ImageView brightnessIcon;
    private TextView autoText;
    private ImageView arrowHolder;
    boolean flag = false;
    private SeekBar seekBar;
    private ImageView minusIcon;
    private ImageView plusIcon;
    private View view;
    WindowManager.LayoutParams layoutParams = null;
    /**
     * This flag is static, so every instance shares it. It holds the last mode read by any
     * instance and is true when screen_brightness_mode equals 1.
     */
    public static boolean autoBrightness = false;
    View rootView = null;

    public BrightnessSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All setting reads, string lookups and the inflater go through the application context.
        this.context = context.getApplicationContext();
        // The observer is registered while this view is attached to a window.
        this.observer = new BrightnessObserver(new Handler());

        // With attachToRoot set to true, inflate returns this layout itself, so view and this are
        // the same object and the lookups search the inflated children.
        view = LayoutInflater.from(this.context).inflate(R.layout.brightness, this, true);
        brightnessIcon = (ImageView) view.findViewById(R.id.bright_img);
        autoText = (TextView) view.findViewById(R.id.aoto_change);
        arrowHolder = (ImageView) view.findViewById(R.id.arrow_holder);
        seekBar = (SeekBar) view.findViewById(R.id.bright_seekBar);
        minusIcon = (ImageView) view.findViewById(R.id.minus);
        plusIcon = (ImageView) view.findViewById(R.id.plus_sign);

        brightnessIcon.setOnClickListener(new BrightnessClickListener(this));
        arrowHolder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onSwitch();
    }

    public final void setListener(SwitchListener listener) {
        this.listener = listener;
    }

    /**
     * There are two palettes. The white and lemon themes use "_white" drawables with translucent
     * black text (alpha 0x66), and every other theme uses the default drawables with white text.
     * In auto mode the seek bar is disabled and shows the "useless" icons; in manual mode it is
     * enabled. Both paths end by loading the current level.
     */
    public final void updateView(boolean auto) {
        if (!Constants.themeWhite
                .equals(ConfigPreferences.getPanelName(context))
                && !Constants.themeLemon.equals(ConfigPreferences.getPanelName(context))) {
            if (auto) {
                seekBar.setEnabled(false);
                seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_seekbar_progress_blace));
                minusIcon.setImageResource(R.drawable.minus_useless);
                plusIcon.setImageResource(R.drawable.plus_sign_useless);
                autoText.setText(context.getString(R.string.aoto_change));
                seekBar.setThumb(getResources().getDrawable(R.drawable.bg_thumb_useless));
                brightnessIcon.setImageResource(R.drawable.screen_lightness_press);
            } else {
                seekBar.setEnabled(true);
                seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_seekbar_progress_blace));
                minusIcon.setImageResource(R.drawable.minus);
                plusIcon.setImageResource(R.drawable.plus_sign);
                autoText.setText(context.getString(R.string.manual_adjustment));
                seekBar.setThumb(getResources().getDrawable(R.drawable.thumb_dn_nomal));
                brightnessIcon.setImageResource(R.drawable.screen_lightness_nomal);
            }
            arrowHolder.setImageResource(R.drawable.arrow_down_white);
            autoText.setTextColor(Color.parseColor("#ffffff"));
        } else {
            if (auto) {
                seekBar.setEnabled(false);
                seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_seekbar_progress_white));
                minusIcon.setImageResource(R.drawable.minus_white_useless);
                plusIcon.setImageResource(R.drawable.plus_sign_white_useless);
                autoText.setText(context.getString(R.string.aoto_change));
                seekBar.setThumb(getResources().getDrawable(R.drawable.bg_thumb_useless));
                brightnessIcon.setImageResource(R.drawable.screen_lightness_press_white);
            } else {
                seekBar.setEnabled(true);
                seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_seekbar_progress_white));
                minusIcon.setImageResource(R.drawable.minus_white);
                plusIcon.setImageResource(R.drawable.plus_sign_white);
                autoText.setText(context.getString(R.string.manual_adjustment));
                seekBar.setThumb(getResources().getDrawable(R.drawable.thumb_dn_nomal_white));
                brightnessIcon.setImageResource(R.drawable.screen_lightness_nomal_white);
            }
            arrowHolder.setImageResource(R.drawable.arrow_down_black);
            autoText.setTextColor(Color.parseColor("#66000000"));
        }
        // If screen_brightness is absent, the default here is 255, unlike the 0 the observer uses.
        seekBar.setProgress(Settings.System.getInt(context.getContentResolver(), "screen_brightness", 255));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        try {
            // A mode value of 1 is SCREEN_BRIGHTNESS_MODE_AUTOMATIC. If the setting is missing,
            // autoBrightness and the view stay as they were, but the seek bar listener below is
            // still installed.
            autoBrightness = (1 == Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode"));
            updateView(autoBrightness);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        seekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this, wm));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (observer != null) {
            // Both the level and the mode are observed. Callbacks run on the handler made in the
            // constructor, which is bound to the looper of the constructing thread.
            observer.resolver.registerContentObserver(
                    Settings.System.getUriFor("screen_brightness"), false, observer);
            observer.resolver.registerContentObserver(
                    Settings.System.getUriFor("screen_brightness_mode"), false, observer);
            // This immediate refresh catches up on changes made while the view was detached, since
            // no callbacks arrive during that time.
            observer.onChange(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (observer != null) {
            // One unregister call removes both registrations, because the same observer was
            // registered for both URIs.
            observer.resolver.unregisterContentObserver(observer);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Writing Settings.System values requires the WRITE_SETTINGS permission. The observer, if
     * attached, then reacts to the mode change.
     */
    public static void enableAutoBrightness(ContentResolver cr) {
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void disableAutoBrightness(ContentResolver cr) {
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public final class BrightnessObserver extends ContentObserver {
        /**
         * This reads the outer context when the observer is built. The outer constructor assigns
         * context before it creates the observer, so the value is non-null here.
         */
        ContentResolver resolver = context.getContentResolver();

        public BrightnessObserver(Handler handler) {
            super(handler);
        }

        /**
         * Each setting change re-reads the mode and restyles the view. In auto mode updateView
         * runs a second time; in manual mode the progress is set again from the level, with a
         * default of 0. For example, in manual mode with brightness 128 the progress is set to 128
         * twice. If the mode setting is missing, the old autoBrightness value decides the branch.
         */
        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            try {
                autoBrightness = (1 == Settings.System.getInt(BrightnessSwitch.this.context.getContentResolver(), "screen_brightness_mode"));
                updateView(autoBrightness);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            if (autoBrightness) {
                updateView(autoBrightness);
            } else {
                seekBar.setProgress(Settings.System.getInt(
                        BrightnessSwitch.this.context.getContentResolver(),
                        "screen_brightness", 0));
            }
        }
    }

    /**
     * This constructor skips inflation and observer creation, so the child view fields stay null
     * and onAttachedToWindow registers nothing.
     */
    public BrightnessSwitch(Context context) {
        super(context);
    }
}
