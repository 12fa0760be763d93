package com.calralix.easysoftkey.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import android.support.v4.app.Fragment;

import app.device.DeviceUtils;
import app.device.EditorCompat;
import app.device.PrefsStore;

import com.zenvivel.umlibrary.UMPostUtils;
import com.cytalin.ggs.KGSManager;
import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.activity.AboutActivity;
import com.calralix.easysoftkey.activity.CommonProblemActivity;
import com.calralix.easysoftkey.activity.GuideSettingActivity;
import com.calralix.easysoftkey.view.FloatButton;
import com.calralix.easysoftkey.view.SettingItemView;
import com.bratalia.appwall.AppWallActivity;

import java.util.HashMap;
import java.util.List;

import vendor.AppVersion;

/**
 * Settings screen. The opacity and size bars change the running floating button directly, and
 * their values are stored when the user releases the bar.
 */
public class MainSettingFragment extends Fragment implements View.OnClickListener {
    public Context context;
    public MainSettingCallback callback;
    public View rootView;
    public SettingItemView faqItem;
    public SettingItemView callbackItem;
    public SettingItemView reviewItem;
    public SettingItemView appWallItem;
    public SettingItemView guideItem;
    public SettingItemView versionItem;
    public SeekBar alphaBar;
    public SeekBar sizeBar;
    public View divider;
    public LinearLayout.LayoutParams layoutParams;
    public SettingItemView praiseItem;
    public interface MainSettingCallback {
        void onPanelSettingClicked();
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // The host activity must implement MainSettingCallback, or attaching throws a
        // ClassCastException.
        callback = (MainSettingCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setting_layout, container, false);
        RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.rg_shop_site);
        radioGroup.setVisibility(View.GONE);
        faqItem = (SettingItemView) rootView.findViewById(R.id.FAQ);
        faqItem.setTitleResource(R.string.Fre_Asqu_Que);
        faqItem.setIconResource(R.drawable.point);
        faqItem.setOnClickListener(this);
        callbackItem = (SettingItemView) rootView.findViewById(R.id.callback);
        callbackItem.setTitleResource(R.string.check_updates);
        callbackItem.setIconResource(R.drawable.point);
        callbackItem.setOnClickListener(this);
        reviewItem = (SettingItemView) rootView.findViewById(R.id.info);
        reviewItem.setTitleResource(R.string.Com_l);
        reviewItem.setIconResource(R.drawable.point);
        reviewItem.setOnClickListener(this);
        appWallItem = (SettingItemView) rootView.findViewById(R.id.app_wall);
        divider = rootView.findViewById(R.id.app_wall_divider);
        appWallItem.setTitleResource(R.string.app_wall);
        appWallItem.setIconResource(R.drawable.point);
        appWallItem.setOnClickListener(this);
        // Show the app wall entry only when enabled and not on the oppo channel
        if(KGSManager.Companion.getKGStatus(KGSManager.Companion.getGJX(),getContext()) && !AppVersion.getChannel(context).equalsIgnoreCase("oppo")) {
            appWallItem.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }else{
            appWallItem.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        guideItem = (SettingItemView) rootView.findViewById(R.id.guide);
        guideItem.setTitleResource(R.string.setting_content);
        guideItem.setIconResource(R.drawable.point);
        guideItem.setOnClickListener(this);
        versionItem = (SettingItemView) rootView.findViewById(R.id.version);
        String versionTitle = context.getString(R.string.title_version_name);
        String versionName = getVersionName(context);
        // When the strings are empty, the layout's own title stays in place and the summary is
        // hidden.
        versionItem.setTitleAndSummary(versionTitle, versionName);
        versionItem.setIconResource(R.drawable.point);
        versionItem.setOnClickListener(this);
        praiseItem = (SettingItemView) rootView.findViewById(R.id.for_praise);
        praiseItem.setTitleResource(R.string.for_praise);
        praiseItem.setIconResource(R.drawable.point);
        praiseItem.setOnClickListener(this);
        // When isDesktopOnly is true the alternate option is checked, otherwise the default one.
        defaultRadio = (RadioButton) rootView.findViewById(R.id.rb_default);
        alternateRadio = (RadioButton) rootView.findViewById(R.id.rb_alternate);
        if (PrefsStore.isDesktopOnly(context)) {
            alternateRadio.setChecked(true);
        } else {
            defaultRadio.setChecked(true);
        }
        defaultRadio.setOnClickListener(new PanelToggleListener(this));
        alternateRadio.setOnClickListener(new PanelEnableListener(this));
        guideItem.setVisibility(View.VISIBLE);
        alphaBar = (SeekBar)rootView.findViewById(R.id.seekbar);
        sizeBar = (SeekBar)rootView.findViewById(R.id.sizebar);
        alphaBar.setOnSeekBarChangeListener(alphaListener);
        sizeBar.setOnSeekBarChangeListener(sizeListener);
        // 0–255 matches the range of ImageView.setImageAlpha.
        alphaBar.setMax(255);
        alphaBar.setProgress(PrefsStore.getFloatAlpha(context));
        // The size range is 80dp converted to pixels, for example 240 px at a density of 3.0. The
        // stored scale is therefore a pixel width.
        sizeBar.setMax(DeviceUtils.dpToPx(context,80.0F));
        sizeBar.setProgress(PrefsStore.getFloatScale(context));
        return rootView;
    }

    public SeekBar.OnSeekBarChangeListener alphaListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        @SuppressLint("NewApi")
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Cancels any pending restore, so the background stays in its pressed state while the
            // user drags.
            handler.removeCallbacks(restoreAlphaTask);
            // The service is created later on the main thread, so the instance is usually still
            // null just after this call. The change is then skipped.
            if(FloatButton.instance == null) {
                context.startService(new Intent(context.getApplicationContext(), FloatButton.class));
            }
            if(FloatButton.instance != null) {
                if(FloatButton.instance.floatButton != null) {
                    FloatButton.instance.floatButton.setImageAlpha(progress);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Switches the floating button to its pressed background while the user adjusts
            // opacity.
            context.startService(new Intent(context, FloatButton.class).setAction("easySoftKey.intent.action.CHAGE_FLOAT_BG_PRESS"));
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(),"opacity_point");
            // Five seconds after release the normal background returns, unless a new drag cancels
            // the restore first.
            handler.postDelayed(restoreAlphaTask, 5000);

            // The value is stored only on release, not on every change, under the key
            // float_alpha_int.
            EditorCompat.commitEditor(context.getSharedPreferences("global_config", Context.MODE_PRIVATE).
                    edit().putInt("float_alpha_int", seekBar.getProgress()));
        }
    };

    public SeekBar.OnSeekBarChangeListener sizeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // When the service instance and its icon exist at drag start, the params are captured
            // here and changed when the user releases the bar.
            if (FloatButton.instance != null && FloatButton.instance.floatButton != null) {
                layoutParams = (LinearLayout.LayoutParams) FloatButton.instance.floatButton.getLayoutParams();
            } else {
                layoutParams = null;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Width and height come from the same value, so the button stays square.
            if (layoutParams != null) {
                layoutParams.width = seekBar.getProgress();
                layoutParams.height = seekBar.getProgress();
                if(FloatButton.instance != null && FloatButton.instance.floatView != null)
                    FloatButton.instance.floatView.setLayoutParams(layoutParams);
            }
            UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(),"size_point");

            // Stored in pixels under the key float_scale, which is the same unit as the bar's max.
            EditorCompat.commitEditor(context.getSharedPreferences("global_config", Context.MODE_PRIVATE).
                    edit().putInt("float_scale", seekBar.getProgress()));
        }
    };

    /**
     * Bound to the looper of the thread that creates the fragment. The restore task runs on that
     * thread.
     */
    public Handler handler = new Handler();
    public Runnable restoreAlphaTask = new Runnable() {
        @Override
        public void run() {
            context.startService(new Intent(context, FloatButton.class).setAction("easySoftKey.intent.action.CHAGE_FLOAT_BG_NOMOAL"));
        }
    };

    public RadioButton defaultRadio;
    public RadioButton alternateRadio;

    /**
     * Returns this app's versionName by scanning the installed packages. It returns "" when no
     * match is found or when any exception occurs.
     */
    private String getVersionName(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            List<PackageInfo> packageInfo = manager.getInstalledPackages(0);
            for (int index = 0; index < packageInfo.size(); index++) {
                PackageInfo info = packageInfo.get(index);
                if (info.packageName.equals(context.getPackageName())) {
                    return info.versionName;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.info:
                UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(),"review");
                startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.FAQ:
                UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(),"FAQ");
                startActivity(new Intent(context, CommonProblemActivity.class));
                break;
            case R.id.callback:
                // The host activity opens the panel page through MainSettingCallback.
                callback.onPanelSettingClicked();
                break;
            case R.id.app_wall:
                HashMap<String, String> entranceItems = new HashMap<String, String>();
                entranceItems.put("name", "tab");
                UMPostUtils.INSTANCE.onEventMap(context.getApplicationContext(), "app_wall_entrance_click", entranceItems);
                Intent intent = new Intent(context, AppWallActivity.class);
                // NEW_TASK is set because this starts from the stored context rather than from the
                // fragment.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case R.id.guide:
                UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(),"settings_first_click");
                startActivity(new Intent(context, GuideSettingActivity.class));
                break;
            case R.id.for_praise:
                UMPostUtils.INSTANCE.onEvent(context.getApplicationContext(),"praise");
                // Needs an app that handles the market: scheme. If none does, a toast is shown
                // instead.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intentForPraise = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(intentForPraise);
                } catch (Exception e) {
                    Toast.makeText(context, "Couldn't launch the market !", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
