/*
 * Preview screen for one theme, named by the intent's action or its theme extra, that shows a
 * locale-specific picture and a button to apply it. When no custom theme is active, the custom row
 * gets ThemeCropClickListener, and the crop results come back through onActivityResult. Once a
 * custom image is in use, the row instead shows a two-position seek bar that selects between that
 * image and the previewed theme. Applying stores the panel name, refreshes the floating dialog,
 * records the chosen theme name and may start the FloatButton service, then returns RESULT_OK and
 * finishes.
 */
package com.calralix.easysoftkey.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.settings.HeadFragment;
import com.calralix.easysoftkey.settings.ThemeFragment;
import com.calralix.easysoftkey.utils.ConfigPreferences;
import com.calralix.easysoftkey.utils.Constants;
import com.calralix.easysoftkey.utils.FileUtils;
import com.calralix.easysoftkey.utils.SharedPreferencesCompat;
import com.calralix.easysoftkey.view.FloatButton;
import com.calralix.easysoftkey.view.FloatDialog;
import com.soundcloud.android.crop.Crop;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

public class ThemeActivity extends Activity
        implements View.OnClickListener{

    private RelativeLayout dialogLayout;

    private RelativeLayout customLayout;
    private ImageView customArrow;
    private SeekBar customSeekBar;
    /**
     * Created with the field initialisers, before onCreate, and attached only when the custom seek
     * bar is shown.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new ThemeOpacitySeekBarListener(this);

    private ImageView themeImage;
    private Button useButton;
    private String themeName;
    private Uri customUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        Intent intent = getIntent();
        // Precondition: the intent must carry an action, or the "theme" extra that the theme grid
        // sends, because themeName.equals is called on it below.
        themeName = intent.getAction() != null ? intent.getAction() : intent.getStringExtra("theme");

        customLayout = (RelativeLayout) findViewById(R.id.use_custom);
        customSeekBar = (SeekBar) findViewById(R.id.use_custom_seekbar);
        customArrow = (ImageView) findViewById(R.id.use_custom_arrow);
        // A max of 1 gives the seek bar only positions 0 and 1: 1 selects the custom image and 0
        // the previewed theme, as onClick reads it.
        customSeekBar.setMax(1);

        dialogLayout = (RelativeLayout) findViewById(R.id.theme_panel_float_dialog_rel);
        dialogLayout.setOnClickListener(this);

        themeImage = (ImageView) findViewById(R.id.theme_panel_image);
        useButton = (Button) findViewById(R.id.theme_panel_use);
        useButton.setText(R.string.application);
        useButton.setOnClickListener(this);

        // The stored theme name, not the previewed one, decides what the custom row shows: the
        // seek bar when custom is active, otherwise an arrow plus the crop click listener.
        String name = ConfigPreferences.getThemeName(this);
        if ("custom".equals(name)) {
            showCustomSeekBar();
        } else {
            customArrow.setVisibility(View.VISIBLE);
            customSeekBar.setVisibility(View.GONE);
            customLayout.setOnClickListener(new ThemeCropClickListener(this));
        } // end if


        // Each known theme constant maps to a CN or non-CN preview image by the locale's country;
        // an unknown name leaves the image view as laid out.
        if (themeName.equals(Constants.themeDefault)) {
            if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
                themeImage.setImageResource(R.drawable.theme_default_image_cn);
            } else {
                themeImage.setImageResource(R.drawable.theme_default_image_us);
            }
        } else if (themeName.equals(Constants.themeWhite)) {
            if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
                themeImage.setImageResource(R.drawable.theme_white_image_cn);
            } else {
                themeImage.setImageResource(R.drawable.theme_white_image_us);
            }
        } else if (themeName.equals(Constants.themeSweets)) {
            if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
                themeImage.setImageResource(R.drawable.theme_candy_image_cn);
            } else {
                themeImage.setImageResource(R.drawable.theme_candy_image_us);
            }
        } else if (themeName.equals(Constants.themeClover)) {
            if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
                themeImage.setImageResource(R.drawable.theme_clover_image_cn);
            } else {
                themeImage.setImageResource(R.drawable.theme_clover_image_us);
            }
        } else if (themeName.equals(Constants.themeLemon)) {
            if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
                themeImage.setImageResource(R.drawable.theme_lemon_image_cn);
            } else {
                themeImage.setImageResource(R.drawable.theme_lemon_image_us);
            }
        } else if (themeName.equals(Constants.themePlanet)) {
            if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
                themeImage.setImageResource(R.drawable.theme_planet_image_cn);
            } else {
                themeImage.setImageResource(R.drawable.theme_planet_image_us);
            }
        }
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

    /**
     * Shows the seek bar in place of the arrow and sets it to 1, marking the custom image as
     * selected; onActivityResult reuses this after a successful crop.
     */
    private void showCustomSeekBar() {
        customSeekBar.setVisibility(View.VISIBLE);
        customArrow.setVisibility(View.GONE);
        customSeekBar.setOnSeekBarChangeListener(seekBarListener);
        customSeekBar.setProgress(1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.theme_panel_float_dialog_rel:
                finish();
                break;
            case R.id.theme_panel_use:
                String name = themeName;
                // The panel name is committed to global_config before FloatDialog is touched,
                // whatever the custom state.
                SharedPreferences sp = getSharedPreferences("global_config", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit().putString("panel_name", name);
                SharedPreferencesCompat.commitEditor(editor);

                MobclickAgent.onEvent(getApplicationContext(), "theme_use");

                // The return value of getInstance is unused; the three calls below read
                // FloatDialog.instance directly.
                if (FloatDialog.instance == null) {
                    FloatDialog.getInstance(getApplicationContext());
                }
                FloatDialog.instance.applyTheme(getApplicationContext());
                FloatDialog.instance.refreshPanels();
                FloatDialog.instance.refreshSwitches();

                // The visible control decides the saved theme name. The seek bar at 0, or the
                // arrow, saves the previewed theme and starts FloatButton with ACTION_START; the
                // seek bar at 1 saves custom and starts nothing.
                if (customSeekBar.getVisibility() == View.VISIBLE) {
                    if (customSeekBar.getProgress() == 0) {
                        ConfigPreferences.setThemeName(getApplicationContext(), themeName);
                        startService(new Intent(this, FloatButton.class).setAction(FloatButton.ACTION_START));
                    } else {
                        ConfigPreferences.setThemeName(getApplicationContext(), "custom");
                    }
                } else if (customArrow.getVisibility() == View.VISIBLE) {
                    ConfigPreferences.setThemeName(getApplicationContext(), themeName);
                    startService(new Intent(this, FloatButton.class).setAction(FloatButton.ACTION_START));
                } // end if

                // The result intent carries only a class name; the caller gets RESULT_OK and this
                // screen closes.
                Intent intent = new Intent();
                intent.setClass(this, ThemeFragment.class);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        } // end switch
    } // end onClick


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request 9162 carries an image Uri, which is cropped to a square into the
        // cache file named cropped and started with request 6709. customUri remembers that target
        // for the second step below.
        if (requestCode == 9162 && resultCode == Activity.RESULT_OK) {
            Uri originUri = data.getData();
            File file = new File(getCacheDir(), "cropped");
            customUri = Uri.fromFile(file);
            Intent cropIntent = Crop.of(originUri, customUri).asSquare().getIntent(this);
            startActivityForResult(cropIntent, 6709);
        } else if (requestCode == 6709) {
            if (resultCode == RESULT_OK) {
                File originFile = new File(customUri.getPath());
                File resultFile = new File(HeadFragment.CUSTOM_IMAGE_PATH);
                try {
                    FileUtils.copyFile(originFile, resultFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = BitmapFactory.decodeFile(HeadFragment.CUSTOM_IMAGE_PATH);
                if (bitmap != null) {
                    ConfigPreferences.setThemeName(this, "custom");
                    startService(new Intent(this, FloatButton.class).setAction(FloatButton.ACTION_START));
                    // After saving custom and starting FloatButton, the customFloat broadcast goes
                    // out and the seek bar replaces the arrow at position 1.
                    Intent intent = new Intent("easySoftKey.intent.action.customFloat");
                    sendBroadcast(intent);
                    showCustomSeekBar();
                } // end if
            } else if (resultCode == 404) {
                Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
            } // end if
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

} // end class
