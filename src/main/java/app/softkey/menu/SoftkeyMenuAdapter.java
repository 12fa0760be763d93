/*
 * Binds the floating panel's quick-action grid and runs each tile's action. Every item map gives
 * an icon key under "Id" and a label under "ItemText". getView picks the icon from the Id, from
 * the theme, and from toggle flags held in static fields of OTHERADAPTER, with GPS read live from
 * settings. Clicks go by the label instead: it is compared with string resources, and the first
 * match decides the action. That action may hide or rearrange the shared FloatDialog, toggle a
 * device feature, or start an activity, and it usually logs an analytics event. Toggles write
 * their new state back to OTHERADAPTER, so later binds draw the matching icon.
 */
package app.softkey.menu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.device.DeviceUtils;
import app.device.FlashlightController;
import app.device.PrefsStore;
import app.about.AboutHelper;
import com.calralix.easysoftkey.view.FloatDialog;
import vendor.AppVersion;
import vendor.BrowserLauncher;
import vendor.OTHERADAPTER;

import com.zenvivel.umlibrary.UMPostUtils;
import com.cytalin.ggs.KGSManager;
import com.calralix.easysoftkey.activity.AboutActivity;
import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.activity.AdiminActivity;
import com.calralix.easysoftkey.activity.MainActivity;
import com.calralix.easysoftkey.activity.ManageActivity;
import com.calralix.easysoftkey.broadcastReceiver.AdminReceiver;
import com.calralix.easysoftkey.view.RippleViewRelativeLayout;
import com.bratalia.appwall.AppWallActivity;
import com.tools.permissions.library.DOPermissions;
import pub.devrel.easypermissions.EasyPermissions;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SoftkeyMenuAdapter extends BaseAdapter {

    /**
     * Used for inflation, resources, system services and every startActivity call here. Each of
     * those intents adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an
     * Activity.
     */
    public Context context;
    public LayoutInflater inflater;

    /**
     * Must be set before the adapter is attached, since getCount calls size() on it. Each map
     * needs String values under "Id" and "ItemText". A label that matches none of the string
     * resources makes its tile do nothing on click.
     */
    public List<HashMap<String, Object>> items;
    /**
     * Must be non-null before binding, because getView and isLightTheme call equals on it
     * directly.
     */
    public String themeName;
    /**
     * Shown while the torch is on and hidden when it goes off.
     */
    public SurfaceView previewView;
    /**
     * Runs on the main looper, so the delayed WifiToggle, BluetoothToggle and GuideLauncher tasks
     * can touch views safely.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public SoftkeyMenuAdapter(Context context, SurfaceView sfv) {
        this.context = context;
        this.previewView = sfv;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * True for four theme names, and those themes use the "_white" drawables. The click handlers
     * call this to pick the icon variant after a toggle. getView repeats the same four-name test
     * inline, so both lists must be kept in step.
     */
    public final boolean isLightTheme() {
        return this.themeName.equals("theme_white") ||
                this.themeName.equals("theme_lemon") ||
                this.themeName.equals("theme_ice_cream") ||
                this.themeName.equals("theme_christmas");
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids change whenever items is reordered.
        return position;
    }

    @Override
    @SuppressLint({"InflateParams"})
    public View getView(int position, View view, ViewGroup parent) {
        // Recycles rows through a ViewHolder stored in the view's tag, so findViewById runs once
        // per inflated row. A new click listener is attached on every bind.
        final ViewHolder holder;

        if (view == null) {
            // Inflated with a null parent, so the grid supplies the layout params.
            view = this.inflater.inflate(R.layout.panel_mask_adapter, null);
            holder = new ViewHolder();
            holder.icon = view.findViewById(R.id.mask_adapter_img);
            holder.title = view.findViewById(R.id.mask_adapter_txt);
            holder.rippleLayout = view.findViewById(R.id.click_ripple_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The ripple colour comes from the panel name in PrefsStore, not from themeName. Only two
        // of the four light themes get the light ripple.
        if (PrefsStore.getPanelName(this.context).equals("theme_white") || PrefsStore.getPanelName(this.context).equals("theme_lemon")) {
            holder.rippleLayout.setRippleColor(R.color.ripple_light_color);
        } else {
            holder.rippleLayout.setRippleColor(R.color.siderbar_item_pressed);
        }

        // tagId only chooses the icon. The click handler reads ItemText again at click time
        // instead.
        final String tagId = (String) this.items.get(position).get("Id");
        String itemText = (String) this.items.get(position).get("ItemText");
        holder.title.setText(itemText);

        // Dark themes take the plain drawables and white text. Light themes take the "_white"
        // drawables and #66000000 text, which is black at alpha 0x66, about 40% opacity.
        if (!(this.themeName.equals("theme_white")
                || this.themeName.equals("theme_lemon")
                || this.themeName.equals("theme_ice_cream")
                || this.themeName.equals("theme_christmas"))) {
            if ("wifi".equals(tagId)) {
                // The wifi, mobile data, flashlight and bluetooth icons come from static flags in
                // OTHERADAPTER. The system is not queried, so an icon is only as fresh as the last
                // write to its flag.
                if (OTHERADAPTER.wifiEnabled) {
                    holder.icon.setImageResource(R.drawable.quickbar_wifi_pressed);
                } else {
                    holder.icon.setImageResource(R.drawable.quickbar_wifi_normal);
                }
            } else if ("mobile_network".equals(tagId)) {
                if (OTHERADAPTER.mobileDataEnabled) {
                    holder.icon.setImageResource(R.drawable.quickbar_msim_on);
                } else {
                    holder.icon.setImageResource(R.drawable.quickbar_msim_normal);
                }
            } else if ("flashlight".equals(tagId)) {
                if (OTHERADAPTER.flashlightOn) {
                    holder.icon.setImageResource(R.drawable.quickbar_flash_on);
                } else {
                    holder.icon.setImageResource(R.drawable.quickbar_flash_normal);
                }
            } else if ("bluetooth".equals(tagId)) {
                if (OTHERADAPTER.bluetoothEnabled) {
                    holder.icon.setImageResource(R.drawable.quickbar_bluetooth_on);
                } else {
                    holder.icon.setImageResource(R.drawable.quickbar_bluetooth_normal);
                }
            } else if ("gps".equals(tagId)) {
                // Several tiles, including this one, set the ripple duration to 0. The back, lock
                // and home tiles keep the layout's default.
                holder.rippleLayout.setRippleDuration(0);
                // GPS is the one toggle read live from Settings.Secure on every bind.
                if (android.provider.Settings.Secure.
                        isLocationProviderEnabled(this.context.getContentResolver(), "gps")) {
                    holder.icon.setImageResource(R.drawable.quickbar_gps_on);
                } else {
                    holder.icon.setImageResource(R.drawable.quickbar_gps_normal);
                }
            } else if ("back_key".equals(tagId)) {
                holder.icon.setImageResource(R.drawable.quickbar_back_normal);
            } else if ("notice".equals(tagId)) {
                holder.rippleLayout.setRippleDuration(0);
                holder.icon.setImageResource(R.drawable.quickbar_notice_normal);
            } else if ("h5browser".equals(tagId)) {
                holder.rippleLayout.setRippleDuration(0);
                holder.icon.setImageResource(R.drawable.quickbar_browser_normal);
            } else if ("favor_null".equals(tagId)) {
                holder.rippleLayout.setRippleDuration(0);
                holder.icon.setImageResource(R.drawable.quickbar_favor_null);
            } else if ("lock".equals(tagId)) {
                holder.icon.setImageResource(R.drawable.quickbar_lock_normal);
            } else if ("camera".equals(tagId)) {
                holder.rippleLayout.setRippleDuration(0);
                holder.icon.setImageResource(R.drawable.quickbar_camera_normal);
            } else if ("screen_lightness_press".equals(tagId)) {
                holder.rippleLayout.setRippleDuration(0);
                holder.icon.setImageResource(R.drawable.quickbar_screen_lightness_press);
            } else if ("volume_up".equals(tagId)) {
                holder.rippleLayout.setRippleDuration(0);
                holder.icon.setImageResource(R.drawable.quickbar_volume_press);
            } else if ("home".equals(tagId)) {
                holder.icon.setImageResource(R.drawable.quickbar_home_normal);
            } else if ("toolbox".equals(tagId)) {
                holder.rippleLayout.setRippleDuration(0);
                // When KGSManager reports false for getGJX, the tile shows the about icon and its
                // label is replaced with R.string.about.
                if (KGSManager.Companion.getKGStatus(KGSManager.Companion.getGJX(), this.context)) {
                    holder.icon.setImageResource(R.drawable.quickbar_toolbox_normal);
                } else {
                    holder.icon.setImageResource(R.drawable.quickbar_about_normal);
                    holder.title.setText(this.context.getResources().getString(R.string.about));
                }
            } else if ("star".equals(tagId)) {
                holder.rippleLayout.setRippleDuration(0);
                holder.icon.setImageResource(R.drawable.ic_logo);
            } else if ("task_manage".equals(tagId)) {
                holder.rippleLayout.setRippleDuration(0);
                holder.icon.setImageResource(R.drawable.quickbar_task_manage_normal);
            }
            // White label text for the dark themes.
            holder.title.setTextColor(Color.parseColor("#ffffff"));
        } else {
            if ("wifi".equals(tagId)) {
                if (OTHERADAPTER.wifiEnabled) {
                    holder.icon.setImageResource(R.drawable.quickbar_wifi_pressed_white);
                } else {
                    holder.icon.setImageResource(R.drawable.quickbar_wifi_normal_white);
                }
            } else if ("mobile_network".equals(tagId)) {
                if (OTHERADAPTER.mobileDataEnabled) {
                    holder.icon.setImageResource(R.drawable.quickbar_msim_on_white);
                } else {
                    holder.icon.setImageResource(R.drawable.quickbar_msim_normal_white);
                }
            } else if ("flashlight".equals(tagId)) {
                if (OTHERADAPTER.flashlightOn) {
                    holder.icon.setImageResource(R.drawable.quickbar_flash_on_white);
                } else {
                    holder.icon.setImageResource(R.drawable.quickbar_flash_normal_white);
                }
            } else if ("bluetooth".equals(tagId)) {
                if (OTHERADAPTER.bluetoothEnabled) {
                    holder.icon.setImageResource(R.drawable.quickbar_bluetooth_on_white);
                } else {
                    holder.icon.setImageResource(R.drawable.quickbar_bluetooth_normal_white);
                }
            } else if ("gps".equals(tagId)) {
                holder.rippleLayout.setRippleDuration(0);
                if (android.provider.Settings.Secure.
                        isLocationProviderEnabled(this.context.getContentResolver(), "gps")) {
                    holder.icon.setImageResource(R.drawable.quickbar_gps_on_white);
                } else {
                    holder.icon.setImageResource(R.drawable.quickbar_gps_normal_white);
                }
            } else if ("back_key".equals(tagId)) {
                holder.icon.setImageResource(R.drawable.quickbar_back_normal_white);
            } else if ("notice".equals(tagId)) {
                holder.rippleLayout.setRippleDuration(0);
                holder.icon.setImageResource(R.drawable.quickbar_notice_normal_white);
            } else if ("h5browser".equals(tagId)) {
                holder.rippleLayout.setRippleDuration(0);
                holder.icon.setImageResource(R.drawable.quickbar_browser_normal_white);
            } else if ("favor_null".equals(tagId)) {
                holder.rippleLayout.setRippleDuration(0);
                holder.icon.setImageResource(R.drawable.quickbar_favor_null_white);
            } else if ("lock".equals(tagId)) {
                holder.icon.setImageResource(R.drawable.quickbar_lock_normal_white);
            } else if ("camera".equals(tagId)) {
                holder.rippleLayout.setRippleDuration(0);
                holder.icon.setImageResource(R.drawable.quickbar_camera_normal_white);
            } else if ("screen_lightness_press".equals(tagId)) {
                holder.rippleLayout.setRippleDuration(0);
                holder.icon.setImageResource(R.drawable.quickbar_screen_lightness_press_white);
            } else if ("volume_up".equals(tagId)) {
                holder.rippleLayout.setRippleDuration(0);
                holder.icon.setImageResource(R.drawable.quickbar_volume_press_white);
            } else if ("home".equals(tagId)) {
                holder.icon.setImageResource(R.drawable.quickbar_home_normal_white);
            } else if ("toolbox".equals(tagId)) {
                holder.rippleLayout.setRippleDuration(0);
                // The light-theme branch also requires that AppVersion.getManufacturer does not
                // equal one vendor name, ignoring case, before it shows the toolbox icon.
                if (KGSManager.Companion.getKGStatus(KGSManager.Companion.getGJX(), this.context) && !AppVersion.getManufacturer(context).equalsIgnoreCase("oppo")) {
                    holder.icon.setImageResource(R.drawable.quickbar_toolbox_normal_white);
                } else {
                    holder.icon.setImageResource(R.drawable.quickbar_about_normal_white);
                    holder.title.setText(this.context.getResources().getString(R.string.about));
                }
            } else if ("star".equals(tagId)) {
                holder.rippleLayout.setRippleDuration(0);
                holder.icon.setImageResource(R.drawable.ic_logo_white);
            } else if ("task_manage".equals(tagId)) {
                holder.rippleLayout.setRippleDuration(0);
                holder.icon.setImageResource(R.drawable.quickbar_task_manage_normal_white);
            }
            holder.title.setTextColor(Color.parseColor("#66000000"));
        }
        // The listener captures position and this row's holder. The toggle branches update
        // holder.icon directly, without waiting for a rebind.
        holder.rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at click time, so the action follows the current contents of
                // items at that position.
                String itemText = (String) SoftkeyMenuAdapter.this.items.get(position).get("ItemText");
                // Branches are tried in order, and each compares the label with a localized
                // string. Renaming a string resource therefore changes which action a tile
                // triggers.
                if (itemText.equals(SoftkeyMenuAdapter.this.context.getString(R.string.back_key))) { //返回
                    DeviceUtils.sendBackKey(SoftkeyMenuAdapter.this.context, 0);
                    return;
                } else if (itemText.equals(SoftkeyMenuAdapter.this.context.getString(R.string.notice))) { //通知
                    FloatDialog.getInstance(SoftkeyMenuAdapter.this.context).hide();
                    // The dialog is hidden first so the notification shade is not covered.
                    // ExpandStatusBar swallows any failure.
                    ExpandStatusBar(SoftkeyMenuAdapter.this.context);
                    UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(), "notice");
                    return;
                } else if (itemText.equals(SoftkeyMenuAdapter.this.context.getString(R.string.h5browser))) { //浏览器
                    FloatDialog.getInstance(SoftkeyMenuAdapter.this.context).hide();
                    UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(), "h5browser");
                    BrowserLauncher.open(context, "http://portal.example/h5");
                    return;
                } else if (itemText.equals(SoftkeyMenuAdapter.this.context.getString(R.string.favor))) { //收藏夹
                    FloatDialog.getInstance(SoftkeyMenuAdapter.this.context).hide();
                    final Intent intent = new Intent(SoftkeyMenuAdapter.this.context, MainActivity.class);
                    // MainActivity receives the action "showPanelSetting" to open the panel
                    // settings screen from the overlay.
                    intent.setAction("showPanelSetting");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SoftkeyMenuAdapter.this.context.startActivity(intent);
                    UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(), "favor");
                    return;
                } else if (itemText.equals(SoftkeyMenuAdapter.this.context.getString(R.string.lock))) { //锁屏
                    final Context context = SoftkeyMenuAdapter.this.context;
                    UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(), "lockscreen");
                    DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
                    ComponentName componentName = new ComponentName(context, AdminReceiver.class);
                    // The lock needs this app's AdminReceiver to be an active device admin.
                    // Without it AdiminActivity is started and no lock happens. With it lockNow
                    // runs at once. The dialog is hidden in both cases.
                    boolean isAdminActive = dpm.isAdminActive(componentName);
                    if (!isAdminActive) {
                        Intent activeIntent = new Intent(context, AdiminActivity.class);
                        activeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(activeIntent);
                    }
                    if (isAdminActive) {
                        dpm.lockNow();
                    }
                    FloatDialog.getInstance(SoftkeyMenuAdapter.this.context).hide();
                    return;
                } else if (itemText.equals(SoftkeyMenuAdapter.this.context.getString(R.string.camera))) { //相机
                    FloatDialog.getInstance(SoftkeyMenuAdapter.this.context).hide();
                    final Context context = SoftkeyMenuAdapter.this.context;
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Opens the still-image camera directly. Nothing here catches a missing
                    // handler for this action.
                    intent.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                    context.startActivity(intent);
                    UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(), "camera");
                    return;
                } else if (itemText.equals(SoftkeyMenuAdapter.this.context.getString(R.string.flashlight))) { //手电筒
                    DOPermissions dpr = DOPermissions.getInstance();
                    final Context context = SoftkeyMenuAdapter.this.context;
                    // The flashlight needs the CAMERA permission. Without it, ManageActivity opens
                    // with pre_mode 0 and the dialog hides. This branch has no return, but no code
                    // follows the chain.
                    final String[] permissions = {Manifest.permission.CAMERA};
                    //判断是否有相机权限
                    if (EasyPermissions.hasPermissions(context, permissions)) {
                        // Flips the torch from the current flag. The icon changes first, but the
                        // flag only changes when FlashlightController.setTorch returns true. A
                        // failed call therefore leaves OTHERADAPTER.flashlightOn as it was.
                        if (OTHERADAPTER.flashlightOn) {
                            if (isLightTheme()) {
                                holder.icon.setImageResource(R.drawable.quickbar_flash_normal_white);
                            } else {
                                holder.icon.setImageResource(R.drawable.quickbar_flash_normal);
                            }
                            if (FlashlightController.setTorch(SoftkeyMenuAdapter.this.context, false)) {
                                OTHERADAPTER.flashlightOn = false;
                            }
                            // The preview surface is hidden when the torch turns off and shown
                            // before it turns on.
                            previewView.setVisibility(View.INVISIBLE);
                        } else {
                            previewView.setVisibility(View.VISIBLE);
                            if (isLightTheme()) {
                                holder.icon.setImageResource(R.drawable.quickbar_flash_on_white);
                            } else {
                                holder.icon.setImageResource(R.drawable.quickbar_flash_on);
                            }
                            if (FlashlightController.setTorch(SoftkeyMenuAdapter.this.context, true)) {
                                OTHERADAPTER.flashlightOn = true;
                            }
                        }
                        UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(), "flashlight");
                    } else {
                        Intent intent = new Intent(SoftkeyMenuAdapter.this.context, ManageActivity.class);
                        intent.putExtra("pre_mode", 0);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SoftkeyMenuAdapter.this.context.startActivity(intent);
                        FloatDialog.getInstance(SoftkeyMenuAdapter.this.context).hide();
                    }
                } else if (itemText.equals(SoftkeyMenuAdapter.this.context.getString(
                        R.string.cellular_data))) { //数据网络
                    // The dialog is hidden only on API 26 and up. On older versions the panel
                    // stays open while data is toggled.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        FloatDialog.getInstance(SoftkeyMenuAdapter.this.context).hide();
                    }
                    // Icon, DeviceUtils.toggleMobileData and the flag are changed in sequence. The
                    // flag is set whatever the toggle achieved.
                    if (OTHERADAPTER.mobileDataEnabled) {//关闭数据网络
                        if (isLightTheme()) {
                            holder.icon.setImageResource(R.drawable.quickbar_msim_normal_white);
                        } else {
                            holder.icon.setImageResource(R.drawable.quickbar_msim_normal);
                        }
                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        DeviceUtils.toggleMobileData(false, context, connectivityManager);
                        OTHERADAPTER.mobileDataEnabled = false;
                    } else {
                        if (isLightTheme()) {
                            holder.icon.setImageResource(R.drawable.quickbar_msim_on_white);
                        } else {
                            holder.icon.setImageResource(R.drawable.quickbar_msim_on);
                        }
                        //开启数据网络
                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        DeviceUtils.toggleMobileData(true, context, connectivityManager);
                        OTHERADAPTER.mobileDataEnabled = true;
                    }
                    UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(), "cellular");
                    return;
                } else if (itemText.equals(SoftkeyMenuAdapter.this.context.getString(
                        R.string.wifi))) { //WIFI
                    // Hides the dialog, then runs the toggle 500 ms later on the main looper. The
                    // toggle receives the holder, so it can update this row's icon.
                    FloatDialog.getInstance(SoftkeyMenuAdapter.this.context).hide();
                    handler.postDelayed(new WifiToggle(SoftkeyMenuAdapter.this, holder), 500L);
                    UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(), "wifi");
                    return;
                } else if (itemText.equals(SoftkeyMenuAdapter.this.context.getString(
                        R.string.bluetooth))) {//蓝牙
                    FloatDialog.getInstance(SoftkeyMenuAdapter.this.context).hide();
                    handler.postDelayed(new BluetoothToggle(SoftkeyMenuAdapter.this, holder), 500L);
                    UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(), "bluetooth");
                    return;
                } else if (itemText.equals(SoftkeyMenuAdapter.this.context.getString(R.string.autobright))) {//自动亮度
                    // From API 23, changing brightness settings requires the user grant checked by
                    // Settings.System.canWrite. Without it the system write-settings screen opens
                    // for this package, and GuideLauncher is posted 300 ms later. With the grant,
                    // or below API 23, the brightness panel opens instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.System.canWrite(context)) {
                            FloatDialog.getInstance(SoftkeyMenuAdapter.this.context).hide();
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            // The "package:" URI opens the settings screen for this app rather
                            // than a general list.
                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            handler.postDelayed(new GuideLauncher(SoftkeyMenuAdapter.this), 300L);
                        } else {
                            FloatDialog.getInstance(SoftkeyMenuAdapter.this.context).showBrightnessPanel();
                        }
                    } else {
                        FloatDialog.getInstance(SoftkeyMenuAdapter.this.context).showBrightnessPanel();
                    }
                    UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(), "autobright");
                    return;
                } else if (itemText.equals(SoftkeyMenuAdapter.this.context.getString(R.string.volume))) {//音量
                    FloatDialog inst = FloatDialog.getInstance(SoftkeyMenuAdapter.this.context);
                    // createSlideAnimations(false) supplies the animation pair used by
                    // animateSwap. The volume view is made visible and both radios hidden, then
                    // the view pager and radios are swapped out for the volume view.
                    Animation[] pairAnim = inst.createSlideAnimations(false);
                    inst.volumeSwitch.setVisibility(View.VISIBLE);
                    inst.firstRadio.setVisibility(View.INVISIBLE);
                    inst.secondRadio.setVisibility(View.INVISIBLE);
                    ViewPager viewToAnimate = inst.viewPager;
                    inst.animateSwap(viewToAnimate, new View[]{viewToAnimate, inst.firstRadio, inst.secondRadio}, inst.volumeSwitch, null, pairAnim);
                    UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(), "volume");
                    return;
                } else if (itemText.equals(SoftkeyMenuAdapter.this.context.getString(R.string.gps))) { //GPS
                    FloatDialog.getInstance(SoftkeyMenuAdapter.this.context).hide();
                    final Context context = SoftkeyMenuAdapter.this.context;
                    // Above API 11 the location settings screen is requested by explicit
                    // component. Otherwise the security settings screen is started with a MAIN
                    // intent. Both starts are wrapped, so a device without that component only
                    // logs the exception.
                    if (DeviceUtils.getSdkVersion() > Build.VERSION_CODES.HONEYCOMB) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$LocationSettingsActivity"));
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent intent = new Intent("android.intent.action.MAIN");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.SecuritySettings"));
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(), "GPS");
                    return;
                } else if (itemText.equals(SoftkeyMenuAdapter.this.context.getString(R.string.home))) { //主屏幕
                    // Goes home without hiding the dialog, unlike most branches.
                    DeviceUtils.goHome(SoftkeyMenuAdapter.this.context);
                    return;
                } else if (itemText.equals(SoftkeyMenuAdapter.this.context.getString(R.string.star))) { //应用墙
                    FloatDialog.getInstance(SoftkeyMenuAdapter.this.context).hide();

                    // A true KGSManager status opens the app wall and logs the "float" source. A
                    // false status opens AboutActivity instead, which matches the about icon and
                    // label set in getView.
                    if (KGSManager.Companion.getKGStatus(KGSManager.Companion.getGJX(), SoftkeyMenuAdapter.this.context)) {
                        HashMap<String, String> event = new HashMap<String, String>();
                        event.put("name", "float");
                        UMPostUtils.INSTANCE.onEventMap(context.getApplicationContext(), "app_wall_entrance_click", event);
                        Intent intent = new Intent(SoftkeyMenuAdapter.this.context, AppWallActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SoftkeyMenuAdapter.this.context.startActivity(intent);
                    } else {
                        UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(), "about_click");
                        // Creates AboutHelper.instance lazily with a double-checked lock, then
                        // starts AboutActivity through the helper's stored context.
                        if (AboutHelper.instance == null) {
                            synchronized (AboutHelper.class) {
                                if (AboutHelper.instance == null) {
                                    AboutHelper.instance = new AboutHelper(SoftkeyMenuAdapter.this.context);
                                }
                            }
                        }
                        AboutHelper aboutHelper = AboutHelper.instance;
                        Intent intent = new Intent(aboutHelper.context, AboutActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        aboutHelper.context.startActivity(intent);
                    }
                    return;
                } else if (itemText.equals(SoftkeyMenuAdapter.this.context.getString(R.string.toolbox))) {
                    FloatDialog inst = FloatDialog.getInstance(SoftkeyMenuAdapter.this.context);
                    Animation[] pairAnim = inst.createSlideAnimations(false);
                    inst.arrowTop.setVisibility(View.VISIBLE);
                    inst.firstRadio.setVisibility(View.INVISIBLE);
                    inst.secondRadio.setVisibility(View.INVISIBLE);
                    ViewPager viewToFirst = inst.viewPager;
                    // Follows the same swap as the volume branch, but the target view is arrowTop.
                    inst.animateSwap(viewToFirst, new View[]{viewToFirst, inst.firstRadio, inst.secondRadio}, inst.arrowTop, null, pairAnim);
                    UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(), "favorite_click_times");
                    return;
                } else if (itemText.equals(SoftkeyMenuAdapter.this.context.getString(R.string.task_manage))) {
                    UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(), "task_manager_times");
                    // Below API 21 this branch builds its own recent-apps view and swaps it in
                    // place of the dialog. From API 21 it hides the dialog and calls sendBackKey
                    // with 1.
                    if (DeviceUtils.getSdkVersion() < 21) {
                        final Context context = SoftkeyMenuAdapter.this.context;
                        ArrayList<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();
                        // Up to 10 recent tasks are fetched, with a cap of 9. Each launcher entry
                        // met raises the cap by one. If task 2 is the launcher, the loop scans
                        // indexes 0 to 9 and still yields up to 9 apps.
                        int maxListSize = 9;
                        listItems.removeAll(listItems);
                        PackageManager pm = context.getPackageManager();
                        // "activity" is the value of Context.ACTIVITY_SERVICE.
                        // RECENT_IGNORE_UNAVAILABLE drops tasks that can no longer be started.
                        List<ActivityManager.RecentTaskInfo> recentTasks = ((ActivityManager) context.getSystemService("activity")).getRecentTasks(10, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
                        // Resolves the current default home activity. If none resolves, no task is
                        // treated as the launcher.
                        ActivityInfo homeActivity = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME").resolveActivityInfo(pm, 0);

                        // 收集最近任务（跳过桌面）
                        for (int n = 0; (n < recentTasks.size()) && (n < maxListSize); ++n) {
                            // Copies baseIntent. When origActivity is set, it replaces the
                            // component, so the comparison and the resolve use the activity the
                            // task started with.
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            ActivityManager.RecentTaskInfo recentTask = recentTasks.get(n);
                            Intent taskIntent = new Intent(recentTask.baseIntent);
                            if (recentTask.origActivity != null) {
                                taskIntent.setComponent(recentTask.origActivity);
                            }

                            // A task counts as the launcher only if both package and class match
                            // the resolved home activity.
                            if ((homeActivity != null) && (homeActivity.packageName.equals(taskIntent.getComponent().getPackageName())) && (homeActivity.name.equals(taskIntent.getComponent().getClassName()))) {
                                maxListSize += 1;
                            } else {
                                // The flags are adjusted before the resolve. Only the icon,
                                // package name and label go into the map.
                                taskIntent.setFlags((taskIntent.getFlags() & ~Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) | Intent.FLAG_ACTIVITY_NEW_TASK);
                                ResolveInfo taskResolveInfo = pm.resolveActivity(taskIntent, 0);
                                if (taskResolveInfo != null) {
                                    ActivityInfo taskActivity = taskResolveInfo.activityInfo;
                                    String title = taskActivity.loadLabel(pm).toString();
                                    Drawable icon = taskActivity.loadIcon(pm);
                                    // Tasks that fail to resolve, or that have an empty label or
                                    // no icon, are dropped without widening the cap.
                                    if (title != null && title.length() > 0 && icon != null) {
                                        map.put("icon", icon);
                                        map.put("packageName", taskActivity.packageName);
                                        map.put("title", title);
                                        listItems.add(map);
                                    }
                                }
                            }
                        }

                        View miniView = LayoutInflater.from(context).inflate(
                                R.layout.float_small_app_dialog, null);
                        // The done button gets a listener holding this same miniView, so a later
                        // click can remove exactly this view from the window.
                        RelativeLayout addSmallAppBtn = miniView.findViewById(R.id.button_done_slide);
                        TextView appListText = miniView.findViewById(R.id.apps_none_prompt);
                        addSmallAppBtn.setOnClickListener(new FloatAddClickListener(SoftkeyMenuAdapter.this, miniView));

                        // An empty list shows only the "no apps" prompt, and the grid gets no
                        // adapter.
                        if (listItems.isEmpty()) {
                            appListText.setVisibility(View.VISIBLE);
                        } else {
                            GridView recentGrid = miniView.findViewById(R.id.main_grid);
                            AppListAdapter2 adapter = new AppListAdapter2(SoftkeyMenuAdapter.this.context, miniView);
                            // items is assigned after construction and before setAdapter, so the
                            // grid's first count sees the list.
                            adapter.items = listItems;
                            recentGrid.setAdapter(adapter);
                        }
                        // The dialog's root view is removed before the mini view is added, so the
                        // mini view takes its place. The removal and the add sit in separate try
                        // blocks, so a failed removal still lets the add go ahead.
                        FloatDialog fd = FloatDialog.getInstance(SoftkeyMenuAdapter.this.context);
                        try {
                            if (fd.rootView != null) {
                                fd.overlayLayout.setVisibility(View.INVISIBLE);
                                fd.windowManager.removeView(fd.rootView);
                                UMPostUtils.INSTANCE.onPageEnd("FloatDialog");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fd = FloatDialog.getInstance(SoftkeyMenuAdapter.this.context);
                        try {
                            // The mini view reuses the dialog's layoutParams, so it opens with the
                            // same window type and position.
                            fd.windowManager.addView(miniView, fd.layoutParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        FloatDialog.getInstance(SoftkeyMenuAdapter.this.context).hide();
                        DeviceUtils.sendBackKey(SoftkeyMenuAdapter.this.context, 1);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Opens the notification shade by calling StatusBarManager.expandNotificationsPanel through
     * reflection on the "statusbar" service. A missing class or method, or a refused call, is
     * printed and ignored.
     */
    private void ExpandStatusBar(Context context) {
        try {
            Object statusbarService = context.getSystemService("statusbar");
            Class<?> statusbarManager = Class.forName(
                    "android.app.StatusBarManager"
            );
            Method expand;

            expand = statusbarManager.getMethod(
                    "expandNotificationsPanel"
            );
            expand.invoke(statusbarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the three child views of one grid row. It is stored as the row's tag and reused
     * whenever the row is recycled.
     */
    public static class ViewHolder {
        public ImageView icon;
        public TextView title;
        public RippleViewRelativeLayout rippleLayout;
    }
}
