/*
 * Builds the first-run consent view: a message with tappable links to the user agreement and
 * privacy policy, optional extra text, and agree and decline buttons. The buttons pass this object
 * to AgreeClickListener and DeclineClickListener, which read and clear dialog and read callback,
 * so both fields are shared state. callback starts null, and agreement is reported only once it is
 * set. The constructor inflates the view and keeps the builder but does not create or show the
 * dialog.
 */
package app.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.procommon.R;

import app.device.DeviceUtils;

public class PrivacyDialog implements NoJoinDialog.DialogHost {
    public AlertDialog.Builder builder;
    public AlertDialog dialog;
    public View view;
    public PrivacyDialog.AgreeCallback callback;

    public PrivacyDialog(Context context, String extraContent) {
        dialog = null;
        callback = null;
        builder = new AlertDialog.Builder(context, R.style.Privacy_Dialog_Style);
        view = LayoutInflater.from(context).inflate(R.layout.privacy_dialog, null, false);
        LinearLayout privacyBody = view.findViewById(R.id.privacy_body);
        TextView userPrivacyOk = view.findViewById(R.id.user_privacy_ok);
        TextView userPrivacyNone = view.findViewById(R.id.user_privacy_none);
        TextView message = view.findViewById(R.id.msg);
        TextView content = view.findViewById(R.id.content);
        SpannableString welcomeMsg = new SpannableString("欢迎使用本产品，本产品非常重视您的隐私和个人信息。在您使用本产品前，请认真阅读");
        SpannableString userAgreement = new SpannableString("《用户协议》");
        SpannableString conjunction = new SpannableString("及");
        SpannableString privacyPolicy = new SpannableString("《隐私政策》");

        // 设置点击事件
        userAgreement.setSpan(new AgreementSpan(context, true), 1, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each span covers indices 1 to 5, exclusive, of a six-character title. For 《用户协议》 that is
        // the four characters between the brackets, so the brackets themselves are not clickable.
        privacyPolicy.setSpan(new AgreementSpan(context, false), 1, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(welcomeMsg);
        spannableStringBuilder.append(userAgreement);
        spannableStringBuilder.append(conjunction);
        spannableStringBuilder.append(privacyPolicy);
        if (extraContent != null) {
            // With extra text, the body gets a fixed height of 400dp, 20dp margins on every side
            // and a longer consent message that ends in a colon, introducing the text shown in
            // content.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    DeviceUtils.dpToPx(context, Float.valueOf(400.0F)));
            final int dp16 = DeviceUtils.dpToPx(context, 20.0F);
            layoutParams.setMargins(dp16, dp16, dp16, dp16);
            privacyBody.setLayoutParams(layoutParams);
            content.setText(extraContent);
            SpannableString userConsentMsg = new SpannableString("您接受并同意条款后即可开始使用本产品。" +
                    "另外为了更好地使用产品功能，为了保障产品的核心功能以及其他功能正常运行，需征求您的允许，我们会收集您的部分必要信息和权限:");
            spannableStringBuilder.append(userConsentMsg);
        } else {
            content.setVisibility(View.GONE);
            SpannableString userConsentMsg = new SpannableString("您接受并同意条款后即可开始使用本产品。");
            spannableStringBuilder.append(userConsentMsg);
        }

        // 设置到控件上
        message.setText(spannableStringBuilder);
        // Without LinkMovementMethod the ClickableSpans would not receive taps. The highlight
        // color sets the pressed-link highlight to white.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setHighlightColor(Color.WHITE);

        // 设置监听事件
        userPrivacyOk.setOnClickListener(new AgreeClickListener(this));
        userPrivacyNone.setOnClickListener(new DeclineClickListener(this, context));
    }

    public interface AgreeCallback {
    }
}
