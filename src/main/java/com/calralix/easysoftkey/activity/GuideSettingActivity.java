/*
 * Walks the user through the per-ROM settings screens a floating window app needs: drawing over
 * other apps and auto start, plus protection and notification rows shown only on some ROMs.
 * onCreate picks the title and shows or hides rows by detected ROM, then wires each button to a
 * listener built with this activity. The static request helpers open a ROM page, fall back to the
 * system app details page when one throws, and set the flags that onStop reads to relabel buttons
 * as done. From API 23 the standard overlay page returns through onActivityResult, which schedules
 * a delayed check.
 */
package com.calralix.easysoftkey.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.floatwindow.rom.HuaweiRom;
import com.floatwindow.rom.MeizuRom;
import com.floatwindow.rom.MiuiRom;
import com.floatwindow.rom.OppoRom;
import com.floatwindow.rom.VivoRom;
import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.utils.ConfigPreferences;
import com.calralix.easysoftkey.utils.MyTextView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

public class GuideSettingActivity extends Activity {

    private Button autoStartButton;
    Button displayFloatWindowButton;
    private Button protectButton;
    private Button notificationButton;
    private ImageButton closeButton;
    private TextView titleText;
    private MyTextView declareText;
    private RelativeLayout protectLayout;
    private RelativeLayout autoStartLayout;
    private RelativeLayout notificationLayout;

    /**
     * Progress flags written by the static request helpers and read in onStop; they start as
     * false, and the shown code only ever sets them to true.
     */
    Boolean overlayGranted = false;
    Boolean autoStartDone = false;
    Boolean protectDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_guide);

        displayFloatWindowButton = (Button) super.findViewById(R.id.allow_display_folat_windows_button);
        autoStartButton = (Button) super.findViewById(R.id.allow_aoto_start_button);
        protectButton = (Button) super.findViewById(R.id.allow_protect_button);
        notificationButton = (Button)super.findViewById(R.id.ntification_protect_button);

        closeButton = (ImageButton) super.findViewById(R.id.guide_close);
        titleText = (TextView) super.findViewById(R.id.guide_title_text);
        protectLayout = (RelativeLayout) super.findViewById(R.id.allow_protect_layout);
        autoStartLayout = (RelativeLayout) super.findViewById(R.id.allow_aoto_start_layout);
        autoStartLayout = (RelativeLayout) super.findViewById(R.id.allow_aoto_start_layout);
        notificationLayout = (RelativeLayout) super.findViewById(R.id.ntification_layout);
        declareText = (MyTextView) super.findViewById(R.id.allow_display_folat_windows_declare);

        // Only the first matching ROM check applies, in this order; on an unmatched ROM the title
        // and rows keep their layout defaults. For example, on Vivo the auto start and protection
        // rows are hidden and the notification row is shown.
        if(MiuiRom.isMiui()){
            titleText.setText(R.string.MIUI_V5_setting);
            protectLayout.setVisibility(View.GONE);
        }else if(HuaweiRom.isHuawei()){
            titleText.setText(R.string.Huawei_setting);
        }else if(MeizuRom.isMeizu()){
            titleText.setText(R.string.Meizu_setting);
            protectLayout.setVisibility(View.GONE);
        }else if(OppoRom.isOppo()){
            titleText.setText(R.string.OPPO_setting);
            protectLayout.setVisibility(View.GONE);
            notificationLayout.setVisibility(View.VISIBLE);
        }else if(VivoRom.isVivo()){
            declareText.setText(R.string.VIVO_settingDetail);
            titleText.setText(R.string.VIVO_setting);
            protectLayout.setVisibility(View.GONE);
            autoStartLayout.setVisibility(View.GONE);
            notificationLayout.setVisibility(View.VISIBLE);
        }
        // Every listener is constructed with this activity; buttons inside rows hidden above still
        // get listeners but cannot be tapped while their row is gone.
        displayFloatWindowButton.setOnClickListener(new GuideSettingStepOneListener(this));
        autoStartButton.setOnClickListener(new GuideSettingStepTwoListener(this));
        protectButton.setOnClickListener(new HuaweiProtectionClickListener(this));
        notificationButton.setOnClickListener(new GuideSettingAutoStartListener(this));
        closeButton.setOnClickListener(new GuideSettingCloseListener(this));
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
    public void onStop(){
        super.onStop();
        if(overlayGranted && Build.VERSION.SDK_INT < 23){
            displayFloatWindowButton.setText(R.string.complete_set);
        }
        if(autoStartDone){
            autoStartButton.setText(R.string.complete_set);
        }
        if(protectDone){
            protectButton.setText(R.string.complete_set);
        }

    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the first start flag here keeps MainActivity from opening this guide again on
        // later launches.
        ConfigPreferences.setFirstStart(this,false);
    }

    @Override
    @TargetApi(23)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 11 is the request code the overlay settings page is started with; the check is posted on
        // titleText to run one second later on the UI thread, and resultCode and data are not
        // looked at.
        if(requestCode == 11&& Build.VERSION.SDK_INT >= 23){
                titleText.postDelayed(new GuideDelayedCheckTask(this), 1000);
        }

    }

    /**
     * Builds an intent for the system detail page of this package. API 9 and up uses the standard
     * application details action with a package Uri; API 8 and below names the legacy settings
     * activity and passes the package name as an extra, so every API level gets one of the two
     * forms.
     */
    final void openAppDetails() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", this.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings","com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName",this.getPackageName());
        }
        this.startActivity(intent);
    }

    /**
     * Calls Settings.canDrawOverlays through reflection and returns its answer; below API 23, or
     * if the lookup or call throws, the result stays false.
     */
    public final boolean checkOverlayPermission() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 23){
            try {
                Class clazz = Settings.class;
                Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                result = (Boolean) canDrawOverlays.invoke(null, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // Opens the ROM specific page that allows showing floating windows; falls back to the app details page.
    static void requestFloatWindowPermission(GuideSettingActivity activity) {
        try {
            // From API 23 only Vivo gets its own page, and its flag is set as soon as that page is
            // asked for; every other ROM gets the standard overlay page with request code 11,
            // leaving overlayGranted untouched.
            if (Build.VERSION.SDK_INT >= 23) {
                if (VivoRom.isVivo()) {
                    VivoRom.openPermissionManager(activity);
                    activity.overlayGranted = true;
                } else {
                    activity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                            Uri.parse("package:" + activity.getPackageName())), 11);
                }
            } else {
                if (MiuiRom.isMiui()) {
                    MiuiRom.openFloatWindowSettings(activity);
                } else if (HuaweiRom.isHuawei()) {
                    if (HuaweiRom.isHuawei()) {
                        Intent intent = new Intent("huawei.intent.action.NOTIFICATIONMANAGER");
                        if (Build.VERSION.SDK_INT >= 23) {
                            intent.setClassName("com.huawei.systemmanager",
                                    "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
                        } else {
                            intent.setClassName("com.huawei.systemmanager",
                                    "com.huawei.notificationmanager.ui.NotificationManagmentActivity");
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("extra_pkgname", activity.getPackageName());
                        // The Huawei page is started only if the package manager resolves at least
                        // one activity for the intent; otherwise nothing opens, but the flag below
                        // is still set.
                        if (activity.getPackageManager().queryIntentActivities(intent, 1).size() > 0
                                && activity instanceof Activity) {
                            activity.startActivity(intent);
                        }
                    }
                } else if (MeizuRom.isMeizu()) {
                    MeizuRom.openFloatWindowSettings(activity);
                } else {
                    activity.openAppDetails();
                }
                // Below API 23 the flag is set after whichever branch ran, whether or not the user
                // changed anything, so onStop will label the button done.
                activity.overlayGranted = true;
            }
        } catch (Exception e) {
            // Any exception, such as a ROM page that cannot be started, drops to the app details
            // page, and the flag keeps its earlier value because the assignment is skipped.
            e.printStackTrace();
            activity.openAppDetails();
        }
    }

    // Opens the ROM specific auto start manager; falls back to the app details page.
    static void requestAutoStart(GuideSettingActivity activity) {
        try {
            if (MiuiRom.isMiui()) {
                MiuiRom.openAutoStartSettings(activity);
            } else if (HuaweiRom.isHuawei()) {
                if (HuaweiRom.isHuawei()) {
                    Intent intent = new Intent("huawei.intent.action.HSM_BOOTAPP_MANAGER");
                    if (Build.VERSION.SDK_INT >= 23) {
                        intent.setClassName("com.huawei.systemmanager",
                                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                    } else {
                        intent.setClassName("com.huawei.systemmanager",
                                "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("extra_pkgname", activity.getPackageName());
                    activity.startActivity(intent);
                }
            } else if (MeizuRom.isMeizu()) {
                MeizuRom.openAutoStartSettings(activity);
            } else if (OppoRom.isOppo()) {
                // The Oppo and Vivo helpers report success as a boolean, so a false return opens
                // the app details page without an exception being involved.
                if (!OppoRom.openAutoStartSettings(activity)) {
                    activity.openAppDetails();
                }
            } else if (VivoRom.isVivo() && !VivoRom.openPermissionManager(activity)) {
                activity.openAppDetails();
            }
            // Reached after any branch, including a ROM that matched none of the checks and opened
            // nothing, so onStop relabels the auto start button.
            activity.autoStartDone = true;
        } catch (Exception e) {
            // A thrown exception skips the flag above and falls back to the app details page.
            e.printStackTrace();
            activity.openAppDetails();
        }
    }

}
