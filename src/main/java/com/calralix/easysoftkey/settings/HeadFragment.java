/*
 * Settings header that switches the floating button on and off, previews its current background,
 * and lets the user pick and crop an image as a custom background. PrefsStore is the shared state:
 * the seek bar and preview read it, and changes are pushed to the FloatButton service through
 * action intents. Tapping the preview starts a two-step result chain: pick an image, crop it to a
 * square in the cache, then copy it to CUSTOM_IMAGE_PATH and switch to the custom theme. A
 * receiver registered in onCreate and unregistered in onDestroy redraws the preview and splash
 * icon whenever the customFloat action is broadcast.
 */
package com.calralix.easysoftkey.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import android.support.v4.app.Fragment;

import app.device.DeviceUtils;
import app.device.FileCopier;
import app.device.PrefsStore;

import permission.AppPermissions;

import com.zenvivel.umlibrary.UMPostUtils;
import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.activity.ManageActivity;
import com.calralix.easysoftkey.view.FloatButton;
import com.soundcloud.android.crop.CropImageActivity;
import com.tools.permissions.library.DOPermissions;
import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.io.IOException;

public class HeadFragment extends Fragment implements View.OnClickListener {

    /**
     * A file named custom at the external storage root. The cropped image is copied here, and both
     * the preview and the custom theme read it back from this path.
     */
    public static final String CUSTOM_IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "custom";

    public Context context;
    public View rootView;
    public ImageView themeImage;
    public ImageView iconImage;
    public SeekBar switchBar;

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The receiver and filter are built after context is set, because the receiver reads it.
        // onDestroy unregisters this same receiver object, so the two calls must stay paired.
        filter = new IntentFilter();
        filter.addAction("easySoftKey.intent.action.customFloat");
        configReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                refreshPreview();
                // The splash icon rule is: splashfree for the custom theme, splash_cn when the
                // locale country is CN, and splash_en for any other case.
                if ("custom".equals(PrefsStore.getThemeName(HeadFragment.this.context))) {
                    iconImage.setImageResource(R.drawable.splashfree);
                } else if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
                    iconImage.setImageResource(R.drawable.splash_cn);
                } else {
                    iconImage.setImageResource(R.drawable.splash_en);
                }
            }
        };
        // Registration happens in onCreate, before any view exists. The receiver touches iconImage
        // and themeImage, which are set in onCreateView.
        context.registerReceiver(configReceiver, filter);
    }

    public BroadcastReceiver configReceiver;
    public IntentFilter filter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.head_zone, container, false);
        switchBar = (SeekBar) rootView.findViewById(R.id.switch_seekbar);
        switchBar.setOnSeekBarChangeListener(switchListener);
        // With a max of 1 the bar acts as a two-position switch. Position 0 means off and 1 means
        // on, taken from the stored flag below.
        switchBar.setMax(1);
        // Retrieve global settings
        if (PrefsStore.isFloatButtonShown(context)) {
            switchBar.setProgress(1);
        } else {
            switchBar.setProgress(0);
        }
        themeImage = (ImageView) rootView.findViewById(R.id.float_icon);
        // refreshPreview draws into themeImage, so it must run after the lookup above.
        refreshPreview();
        iconImage = (ImageView) rootView.findViewById(R.id.bad);
        if ("custom".equals(PrefsStore.getThemeName(context))) {
            iconImage.setImageResource(R.drawable.splashfree);
        } else if (getResources().getConfiguration().locale.getCountry().equals("CN") || getResources().getConfiguration().locale.getCountry().equals("TW")) {
            iconImage.setImageResource(R.drawable.splash_cn);
        } else {
            iconImage.setImageResource(R.drawable.splash_en);
        }
        themeImage.setOnClickListener(this);
        return rootView;
    }

    /**
     * Only the release of the thumb is handled. The stored flag is flipped whatever position the
     * thumb was dropped at, and the bar is then snapped to match, so a drag always toggles the
     * switch once.
     */
    public SeekBar.OnSeekBarChangeListener switchListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Switch on/off the floating button
            if (PrefsStore.isFloatButtonShown(context)) {
                // The preference is saved before the service is started. The FloatButton service
                // then receives REMOVE_VIEW or ADD_VIEW so the overlay follows the new flag.
                PrefsStore.setFloatButtonShown(context, false);
                switchBar.setProgress(0);
                context.startService(new Intent(context, FloatButton.class).setAction("easySoftKey.intent.action.REMOVE_VIEW"));
                UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(),"disable_point");
            } else {
                PrefsStore.setFloatButtonShown(context, true);
                switchBar.setProgress(1);
                context.startService(new Intent(context, FloatButton.class).setAction("easySoftKey.intent.action.ADD_VIEW"));
                UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(),"enable_point");
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }
    };

    /**
     * For the custom theme, the image at CUSTOM_IMAGE_PATH is decoded, sampled toward 134 by 134,
     * and cut to a circle. If that decode returns null, the code falls back to applyTheme, which
     * for custom tries the same decode again and otherwise shows theme_default.
     */
    public final void refreshPreview() {
        if ("custom".equals(PrefsStore.getThemeName(context))) {
            Bitmap customImage = DeviceUtils.decodeSampledBitmap(CUSTOM_IMAGE_PATH, 134, 134);
            if (customImage != null) {
                themeImage.setImageBitmap(DeviceUtils.toCircleBitmap(customImage));
            } else {
                applyTheme(PrefsStore.getThemeName(context));
            }
        } else {
            applyTheme(PrefsStore.getThemeName(context));
        }
    }

    /**
     * Maps a stored theme name to its drawable by exact string match. A name not listed here
     * leaves themeImage showing whatever it had before.
     */
    public void applyTheme(String themeName) {
        if (themeName.equals("theme_white")) {
            themeImage.setImageResource(R.drawable.theme_white);
        } else if (themeName.equals("theme_default")) {
            themeImage.setImageResource(R.drawable.theme_default);
        } else if (themeName.equals("theme_sweets")) {
            themeImage.setImageResource(R.drawable.theme_sweets);
        } else if (themeName.equals("theme_clover")) {
            themeImage.setImageResource(R.drawable.theme_clover);
        } else if (themeName.equals("theme_lemon")) {
            themeImage.setImageResource(R.drawable.theme_lemon);
        } else if (themeName.equals("theme_planet")) {
            themeImage.setImageResource(R.drawable.theme_planet);
        } else if (themeName.equals("theme_ice_cream")) {
            themeImage.setImageResource(R.drawable.theme_ice_cream);
        } else if (themeName.equals("theme_christmas")) {
            themeImage.setImageResource(R.drawable.theme_christmas);
        } else if (themeName.equals("theme_girl")) {
            themeImage.setImageResource(R.drawable.theme_girl);
        } else if (themeName.equals("theme_meteorite")) {
            themeImage.setImageResource(R.drawable.theme_meteorite);
        } else if (themeName.equals("custom")) {
            Bitmap customImage = DeviceUtils.decodeSampledBitmap(CUSTOM_IMAGE_PATH, 134, 134);
            if (customImage != null) {
                themeImage.setImageBitmap(DeviceUtils.toCircleBitmap(customImage));
            } else {
                themeImage.setImageResource(R.drawable.theme_default);
            }
        }
    }

    /**
     * These request codes route the pick result and the crop result to their own branches in
     * onActivityResult.
     */
    private static final int REQUEST_CHOOSE_IMAGE = 0x23CA;
    private static final int REQUEST_CUSTOM_FLOAT = 0x1A35;
    /**
     * Set when cropping starts and read when the crop result arrives. It points at a file named
     * cropped in the app's cache directory.
     */
    public Uri cropUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // First step of the chain: the picked image goes to CropImageActivity with a 1:1 aspect
        // ratio, and the cache file is given as the output.
        if (requestCode == REQUEST_CHOOSE_IMAGE && resultCode == Activity.RESULT_OK) {
            Uri chosenImageUri = data.getData();
            cropUri = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
            Intent customFloatIntent = new Intent();
            customFloatIntent.setData(chosenImageUri);
            customFloatIntent.putExtra("output", cropUri);
            customFloatIntent.putExtra("aspect_x", 1);
            customFloatIntent.putExtra("aspect_y", 1);
            customFloatIntent.setClass(context, CropImageActivity.class);
            startActivityForResult(customFloatIntent, REQUEST_CUSTOM_FLOAT);
        } else if (requestCode == REQUEST_CUSTOM_FLOAT) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // A failed copy is only logged. The decode below then decides whether anything
                    // gets applied.
                    FileCopier.copyFile(new File(cropUri.getPath()), new File(CUSTOM_IMAGE_PATH));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This full-size decode is only a check that a readable image exists at the path.
                // The theme name is stored as custom only when it succeeds.
                Bitmap customImage = BitmapFactory.decodeFile(CUSTOM_IMAGE_PATH);
                if (customImage != null) {
                    PrefsStore.setThemeName(context, "custom");
                    Bitmap circleBitmap = DeviceUtils.toCircleBitmap(BitmapFactory.decodeFile(CUSTOM_IMAGE_PATH));
                    // The theme name has already been saved as custom when the FloatButton service
                    // receives the CHAGE_FLOAT_BG_PRESS action.
                    context.startService(new Intent(context, FloatButton.class).setAction("easySoftKey.intent.action.CHAGE_FLOAT_BG_PRESS"));
                    themeImage.setImageBitmap(circleBitmap);
                    // The splash icon switches to splashfree, matching the custom-theme rule used
                    // in onCreateView and the receiver.
                    iconImage.setImageResource(R.drawable.splashfree);
                    UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(),"customize_point");
                }
            } else if (resultCode == 404) {
                // When the crop screen returns result code 404, it carries a Throwable in the
                // error extra, and that Throwable's message is shown as a toast.
                Toast.makeText(getActivity(), ((Throwable) data.getSerializableExtra("error")).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.float_icon:
                DOPermissions.getInstance();
                // When every permission in AppPermissions.REQUIRED is granted, a content picker
                // for any image type opens. Otherwise ManageActivity opens with pre_mode 1 and no
                // picking takes place.
                if (EasyPermissions.hasPermissions(context, AppPermissions.REQUIRED)) {
                    try {
                        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CHOOSE_IMAGE);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, R.string.no_image_manager, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent(context, ManageActivity.class);
                    intent.putExtra("pre_mode", 1);
                    context.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same context and receiver that were registered in onCreate.
        context.unregisterReceiver(configReceiver);
    }
}
