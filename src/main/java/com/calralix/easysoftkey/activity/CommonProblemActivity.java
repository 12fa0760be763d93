/*
 * Shows a list of common questions as collapsible rows. onCreate sets a title and the collapsed
 * icon on each of six SettingItemView headers, pairs each header with a hidden answer layout, and
 * routes their clicks and the back button's click to this activity's onClick. That method finishes
 * the activity, or flips one answer between GONE and VISIBLE and swaps its header icon. One answer
 * also holds a clickable span, UninstallSpan, whose tap deactivates the app's device-admin
 * receiver. onResume and onPause report the page to the Umeng analytics agent.
 */
package com.calralix.easysoftkey.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.broadcastReceiver.AdminReceiver;
import com.calralix.easysoftkey.view.SettingItemView;
import com.umeng.analytics.MobclickAgent;

public class CommonProblemActivity extends Activity implements View.OnClickListener {
    /**
     * Each header item here is matched by index with the answer layout of the same topic in the
     * next field. onClick relies on that pairing when it toggles visibility.
     */
    private SettingItemView cantOpenSoftKeyItem, unableToBootItem, disappearAutomaticallyItem, suspensionPointItem,
                            uninstallSoftKeyItem, notificationBarItem;
    private LinearLayout uninstallSoftKeyTextLayout, notificationBarTextLayout, suspensionPointTextLayout,
                         cantOpenSoftKeyTextLayout, unableToBootTextLayout, disappearAutomaticallyTextLayout;
    private ImageButton backButton;
    private TextView uninstallSoftKeyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);

        // Every header follows the same setup: find the header and its answer layout, set the
        // title and the collapsed advance_key icon, then register this activity as the click
        // listener.
        cantOpenSoftKeyItem = (SettingItemView) findViewById(R.id.cant_open_soft_key);
        cantOpenSoftKeyTextLayout = (LinearLayout) findViewById(R.id.cant_open_soft_key_text);
        cantOpenSoftKeyItem.setTitleResource(R.string.cant_open_soft_key);
        cantOpenSoftKeyItem.setIconResource(R.drawable.advance_key);
        cantOpenSoftKeyItem.setOnClickListener(this);

        unableToBootItem = (SettingItemView) findViewById(R.id.unable_to_boot_from_the_start);
        unableToBootTextLayout = (LinearLayout) findViewById(R.id.unable_to_boot_from_the_start_text);
        unableToBootItem.setTitleResource(R.string.unable_to_boot_from_the_start);
        unableToBootItem.setIconResource(R.drawable.advance_key);
        unableToBootItem.setOnClickListener(this);

        disappearAutomaticallyItem = (SettingItemView) findViewById(R.id.disappear_automatically);
        disappearAutomaticallyTextLayout = (LinearLayout) findViewById(R.id.disappear_automatically_text);
        disappearAutomaticallyItem.setTitleResource(R.string.disappear_automatically);
        disappearAutomaticallyItem.setIconResource(R.drawable.advance_key);
        disappearAutomaticallyItem.setOnClickListener(this);

        suspensionPointItem = (SettingItemView) findViewById(R.id.how_to_hide_suspension_point);
        suspensionPointTextLayout = (LinearLayout) findViewById(R.id.how_to_hide_suspension_point_text);
        suspensionPointItem.setTitleResource(R.string.how_to_hide_suspension_point);
        suspensionPointItem.setIconResource(R.drawable.advance_key);
        suspensionPointItem.setOnClickListener(this);

        uninstallSoftKeyItem = (SettingItemView) findViewById(R.id.why_uninstall_soft_key);
        uninstallSoftKeyTextLayout = (LinearLayout) findViewById(R.id.why_uninstall_soft_key_text);
        uninstallSoftKeyText = (TextView) findViewById(R.id.uninstall_soft);
        CommonProblemActivity.UninstallSpan spanUnin;
        uninstallSoftKeyItem.setTitleResource(R.string.why_uninstall_soft_key);
        uninstallSoftKeyItem.setIconResource(R.drawable.advance_key);
        // Builds the uninstall answer as a SpannableString and attaches UninstallSpan from a fixed
        // start offset through the end of the text. The offset is picked by the locale's country.
        // For "CN", characters 40 to the end become the tappable link. For any other country,
        // including "US" and "UK", characters 193 to the end do. The localized string must be at
        // least as long as the chosen offset, because setSpan throws when the start is past the
        // end. The LinkMovementMethod set below is what delivers taps to the span; without it the
        // span would only be drawn.
        SpannableString spUninstallText = new SpannableString(getText(R.string.why_uninstall_soft_key_text));
        spanUnin = new CommonProblemActivity.UninstallSpan(getText(R.string.why_uninstall_soft_key_text));
        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
            // Worked case: if the CN text were 60 characters long, the span would cover indices 40
            // to 59. SPAN_INCLUSIVE_EXCLUSIVE means text inserted at index 40 would join the span.
            spUninstallText.setSpan(spanUnin, 40, getText(R.string.why_uninstall_soft_key_text).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (getResources().getConfiguration().locale.getCountry().equals("US") || getResources().getConfiguration().locale.getCountry().equals("UK")) {
            spUninstallText.setSpan(spanUnin, 193, getText(R.string.why_uninstall_soft_key_text).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spUninstallText.setSpan(spanUnin, 193, getText(R.string.why_uninstall_soft_key_text).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // 设置显示的内容
        uninstallSoftKeyText.setText(spUninstallText);
        // 开始响应点击事件
        uninstallSoftKeyText.setMovementMethod(LinkMovementMethod.getInstance());
        uninstallSoftKeyItem.setOnClickListener(this);

        notificationBarItem = (SettingItemView) findViewById(R.id.why_clean_notification_bar_information);
        notificationBarTextLayout = (LinearLayout) findViewById(R.id.why_clean_notification_bar_information_text);
        notificationBarItem.setTitleResource(R.string.why_clean_notification_bar_information);
        notificationBarItem.setIconResource(R.drawable.advance_key);
        notificationBarItem.setOnClickListener(this);

        // The back button is handled by onClick like the headers, so its id must stay distinct
        // from theirs.
        backButton = (ImageButton) findViewById(R.id.common_problem_back);

        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Each header case uses the same test: GONE means
        // collapsed, so the answer is shown and the icon becomes down_key. Any other visibility,
        // INVISIBLE included, counts as expanded and collapses back to GONE with advance_key.
        // Trace: the first tap on a fresh row finds GONE, opens it and shows down_key; a second
        // tap closes it.
        switch (view.getId()) {
            case R.id.common_problem_back:
                finish();
                break;
            case R.id.cant_open_soft_key:
                if (cantOpenSoftKeyTextLayout.getVisibility() == View.GONE) {
                    cantOpenSoftKeyTextLayout.setVisibility(View.VISIBLE);
                    cantOpenSoftKeyItem.setIconResource(R.drawable.down_key);
                } else {
                    cantOpenSoftKeyTextLayout.setVisibility(View.GONE);
                    cantOpenSoftKeyItem.setIconResource(R.drawable.advance_key);
                }
                break;
            case R.id.unable_to_boot_from_the_start:
                if (unableToBootTextLayout.getVisibility() == View.GONE) {
                    unableToBootTextLayout.setVisibility(View.VISIBLE);
                    unableToBootItem.setIconResource(R.drawable.down_key);
                } else {
                    unableToBootTextLayout.setVisibility(View.GONE);
                    unableToBootItem.setIconResource(R.drawable.advance_key);
                }
                break;
            case R.id.disappear_automatically:
                if (disappearAutomaticallyTextLayout.getVisibility() == View.GONE) {
                    disappearAutomaticallyTextLayout.setVisibility(View.VISIBLE);
                    disappearAutomaticallyItem.setIconResource(R.drawable.down_key);
                } else {
                    disappearAutomaticallyTextLayout.setVisibility(View.GONE);
                    disappearAutomaticallyItem.setIconResource(R.drawable.advance_key);
                }
                break;
            case R.id.how_to_hide_suspension_point:
                if (suspensionPointTextLayout.getVisibility() == View.GONE) {
                    suspensionPointTextLayout.setVisibility(View.VISIBLE);
                    suspensionPointItem.setIconResource(R.drawable.down_key);
                } else {
                    suspensionPointTextLayout.setVisibility(View.GONE);
                    suspensionPointItem.setIconResource(R.drawable.advance_key);
                }
                break;
            case R.id.why_uninstall_soft_key:
                if (uninstallSoftKeyTextLayout.getVisibility() == View.GONE) {
                    uninstallSoftKeyTextLayout.setVisibility(View.VISIBLE);
                    uninstallSoftKeyItem.setIconResource(R.drawable.down_key);
                } else {
                    uninstallSoftKeyTextLayout.setVisibility(View.GONE);
                    uninstallSoftKeyItem.setIconResource(R.drawable.advance_key);
                }
                break;
            case R.id.why_clean_notification_bar_information:
                if (notificationBarTextLayout.getVisibility() == View.GONE) {
                    notificationBarTextLayout.setVisibility(View.VISIBLE);
                    notificationBarItem.setIconResource(R.drawable.down_key);
                } else {
                    notificationBarTextLayout.setVisibility(View.GONE);
                    notificationBarItem.setIconResource(R.drawable.advance_key);
                }
                break;
        }
    }

    /**
     * Umeng's MobclickAgent needs onResume and onPause called in pairs for each page, so the two
     * overrides must stay matched.
     */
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
     * Link span for the uninstall answer. It overrides updateDrawState without calling the
     * superclass, so the link is drawn blue and gets none of the default link styling, such as the
     * underline. Its onClick works through the enclosing activity's context.
     */
    public final class UninstallSpan extends ClickableSpan {

        String text;

        public UninstallSpan(CharSequence text) {
            // The cast succeeds only if the CharSequence passed in is actually a String. A styled
            // string resource would be a different CharSequence type and would throw here.
            this.text = (String) text;
        }

        // 对setText()文本的设置，使用到此处的TextPaint作为画笔
        @Override
        public void updateDrawState(TextPaint ds) {

            //设置TextView动作项颜色
            ds.setColor(Color.BLUE);

        }
        // 动作的响应
        @Override
        public void onClick(View widget) {
            // Builds the ComponentName for AdminReceiver, which is the key DevicePolicyManager
            // uses to look up this app's admin registration.
            DevicePolicyManager policyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName componentName = new ComponentName(CommonProblemActivity.this, AdminReceiver.class);
            // 判断超级管理员是否激活
            boolean adminActive = policyManager.isAdminActive(componentName);
            // Both outcomes show the same already_cancel toast. An inactive admin only gets the
            // message. An active one is first removed, so the user always ends up with the
            // receiver deactivated.
            if(!adminActive){
                Toast.makeText(getApplicationContext(), R.string.already_cancel, Toast.LENGTH_SHORT)
                        .show();
            }

            if (adminActive) {
                policyManager.removeActiveAdmin(componentName);
                Toast.makeText(getApplicationContext(), R.string.already_cancel, Toast.LENGTH_SHORT)
                        .show();
            }
        }

    }
}
