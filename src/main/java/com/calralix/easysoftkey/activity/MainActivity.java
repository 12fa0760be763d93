/*
 * Main screen that keeps a banner fragment in main_banner and swaps one of three content fragments
 * (themes, main settings or panel settings) into main_content, recolouring two footer tabs to
 * match. onCreate reads the stored first start flag to decide whether to keep the tutorial shade,
 * to launch GuideSettingActivity on some ROMs, and to open settings rather than themes, then
 * clears the flag. The fragments call back through the implemented callback interfaces to switch
 * content or rebuild the banner. The back key returns from panel settings or sends the app to the
 * home screen.
 */
package com.calralix.easysoftkey.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.floatwindow.rom.HuaweiRom;
import com.floatwindow.rom.MeizuRom;
import com.floatwindow.rom.MiuiRom;
import com.floatwindow.rom.OppoRom;
import com.floatwindow.rom.VivoRom;
import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.settings.HeadFragment;
import com.calralix.easysoftkey.settings.MainSettingFragment;
import com.calralix.easysoftkey.settings.PanelFragment;
import com.calralix.easysoftkey.settings.ThemeFragment;
import com.calralix.easysoftkey.utils.ConfigPreferences;
import com.calralix.easysoftkey.view.RippleViewRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class MainActivity extends FragmentActivity
        implements View.OnClickListener,
        PanelFragment.PanelCallback,
        MainSettingFragment.MainSettingCallback,
        ThemeFragment.ThemeCallback {

    private FragmentManager fragmentManager;
    /**
     * Shared by every show method: each begins a fresh transaction, stores it here and commits it
     * at once, so nothing should rely on this value between calls.
     */
    private FragmentTransaction fragmentTransaction;

    private HeadFragment headFragment;
    private ThemeFragment themeFragment;
    private MainSettingFragment settingFragment;
    private PanelFragment panelSettingFragment;

    private RippleViewRelativeLayout footSettingLayout;
    private RippleViewRelativeLayout footThemeLayout;
    private ImageView footSettingImage;
    private ImageView footThemeImage;
    private TextView footSettingText;
    private TextView footThemeText;
    private View shadeView;

    /**
     * Uptime in milliseconds of the last back press that was acted on; starting at 0 lets the
     * first press through once uptime exceeds one second.
     */
    private long lastBackTime = 0;
    /** Times as plain numbers, as the rate prompt stores them. */
    public final DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        fragmentManager = getSupportFragmentManager();
        showHeadFragment();

        shadeView = findViewById(R.id.shade);
        shadeView.setOnClickListener(this);

        // A locale whose country is CN gets the Chinese shade artwork; every other locale gets the
        // alternate image.
        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
            shadeView.setBackgroundResource(R.drawable.shade);
        } else {
            shadeView.setBackgroundResource(R.drawable.shade_us);
        }

        // The shade stays visible only on first start, and onClick hides it when tapped.
        if (!ConfigPreferences.isFirstStart(this)) {
            shadeView.setVisibility(View.GONE);
        }

        // These first start reads must come before the flag is cleared further down. Oppo and Vivo
        // get the guide only above API 22, the other three listed ROMs on any level, and unlisted
        // ROMs never.
        if(MiuiRom.isMiui() || HuaweiRom.isHuawei() || MeizuRom.isMeizu()){
            if(ConfigPreferences.isFirstStart(this)){
                startActivity(new Intent(this, GuideSettingActivity.class));
            }
        }else if(OppoRom.isOppo()||VivoRom.isVivo()){
            if(Build.VERSION.SDK_INT > 22 && ConfigPreferences.isFirstStart(this)){
                startActivity(new Intent(this, GuideSettingActivity.class));
            }
        }
        footThemeLayout = (RippleViewRelativeLayout) findViewById(R.id.main_foot_theme);
        footSettingLayout = (RippleViewRelativeLayout) findViewById(R.id.main_foot_setting);
        footSettingImage = (ImageView) findViewById(R.id.main_foot_setting_image);
        footThemeImage = (ImageView) findViewById(R.id.main_foot_theme_image);
        footSettingText = (TextView) findViewById(R.id.main_foot_setting_text);
        footThemeText = (TextView) findViewById(R.id.main_foot_theme_text);

        footThemeLayout.setOnClickListener(this);
        footSettingLayout.setOnClickListener(this);

        // A launch with the showPanelSetting action opens panel settings directly and leaves the
        // first start flag as it is. Any other launch picks settings on first start and themes
        // otherwise, then clears the flag.
        if ("showPanelSetting".equals(getIntent().getAction())) {
            showPanelSettingFragment();
            highlightSettingTab();
        } else {
            if (ConfigPreferences.isFirstStart(this)) {
                showSettingFragment();
                highlightSettingTab();
            } else {
                showThemeFragment();
                highlightThemeTab();
            }
            Context context = getApplicationContext();
            // Cleared through the application context; GuideSettingActivity also clears it when
            // destroyed.
            ConfigPreferences.setFirstStart(context, false);
        } // end else
    } // end onCreate


    /**
     * Creates a new banner fragment that replaces the old one; onThemeChanged calls this again to
     * rebuild the banner.
     */
    private void showHeadFragment() {
        fragmentTransaction = fragmentManager.beginTransaction();
        headFragment = new HeadFragment();
        fragmentTransaction.replace(R.id.main_banner, headFragment, "headFragment");
        fragmentTransaction.commit();
    }

    /**
     * Each content show method builds a new fragment and replaces whatever the container held, so
     * switching tabs never reuses an earlier instance or its state.
     */
    private void showThemeFragment() {
        fragmentTransaction = fragmentManager.beginTransaction();
        themeFragment = new ThemeFragment();
        fragmentTransaction.replace(R.id.main_content, themeFragment, "themeFragment");
        fragmentTransaction.commit();
    }

    private void showPanelSettingFragment() {
        panelSettingFragment = new PanelFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_content, panelSettingFragment, "panelSettingFragment");
        fragmentTransaction.commit();
    }

    private void showSettingFragment() {
        settingFragment = new MainSettingFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_content, settingFragment, "settingFragment");
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the shade hides it only until the activity is recreated; its visibility is
            // not stored.
            case R.id.shade:
                shadeView.setVisibility(View.GONE);
                break;
            case R.id.main_foot_setting:
                highlightSettingTab();
                showSettingFragment();
                break;
            case R.id.main_foot_theme:
                showThemeFragment();
                highlightThemeTab();
                break;
        } // end switch
    } // end onClick


    /**
     * The active tab gets the darker background, the pressed icon and the colour #8C31c9ab, an
     * ARGB value whose leading 8C byte makes the text partly transparent; the other tab gets the
     * lighter background and white text.
     */
    private void highlightThemeTab() {
        footThemeLayout.setBackgroundColor(Color.parseColor("#212121"));
        footSettingLayout.setBackgroundColor(Color.parseColor("#393939"));
        footSettingImage.setImageResource(R.drawable.main_setting);
        footThemeImage.setImageResource(R.drawable.main_theme_press);
        footThemeText.setTextColor(Color.parseColor("#8C31c9ab"));
        footSettingText.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Mirror of highlightThemeTab for the settings tab; the two must stay in step so exactly one
     * tab looks active.
     */
    private void highlightSettingTab() {
        footSettingLayout.setBackgroundColor(Color.parseColor("#212121"));
        footThemeLayout.setBackgroundColor(Color.parseColor("#393939"));
        footSettingImage.setImageResource(R.drawable.main_setting_press);
        footThemeImage.setImageResource(R.drawable.main_theme);
        footSettingText.setTextColor(Color.parseColor("#8C31c9ab"));
        footThemeText.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long curTime = SystemClock.uptimeMillis();
        // Back presses within 1000 ms of the last handled one are ignored. For example, a press at
        // uptime 5000 is handled and stored; one at 5600 differs by 600 and does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK && curTime - lastBackTime > 1000L) {
            lastBackTime = SystemClock.uptimeMillis();
            // From panel settings, back returns to main settings. From any other content it
            // launches the home screen instead of finishing, so this activity stays in its task.
            if (fragmentManager.findFragmentByTag("panelSettingFragment") != null) {
                highlightSettingTab();
                showSettingFragment();
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplication().startActivity(intent);
            }
        } // end if
        // Returns false for every key, handled or not, and never calls the superclass.
        return false;
    } // end onKeyDown


    /**
     * Swaps to panel settings without touching the footer, so the tab highlight stays as it was.
     */
    @Override
    public final void onPanelSettingClicked() {
        showPanelSettingFragment();
    }

    /**
     * Returns to main settings and re-highlights the settings tab, the same steps the back key
     * takes from panel settings.
     */
    @Override
    public final void onBackClicked() {
        highlightSettingTab();
        showSettingFragment();
    }

    /**
     * Shows main settings without recolouring the footer tabs.
     */
    @Override
    public final void onSettingRequested() {
        showSettingFragment();
    }

    /**
     * Rebuilds the banner with a new HeadFragment and leaves the content fragment alone.
     */
    @Override
    public final void onThemeChanged() {
        showHeadFragment();
    }

} // end class
