/*
 * Clickable text span that opens the user agreement screen when built with agreement true and the
 * privacy policy screen otherwise, drawn blue and underlined.
 */
package app.privacy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvivel.privacy.AgreementActivity;
import com.zenvivel.privacy.PrivacyPolicyActivity;

public class AgreementSpan extends ClickableSpan {

    public boolean agreement = false;
    public Context context;

    /**
     * @param agreement 是否为用户协议
     */
    public AgreementSpan(Context context, boolean agreement) {
        this.context = context;
        this.agreement = agreement;
    }

    @Override
    public void onClick(View widget) {
        if (agreement) {
            context.startActivity(new Intent(context, AgreementActivity.class));
        } else {
            context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass applies the default link style first, and the blue color and underline
        // set below then override it.
        super.updateDrawState(ds);
        ds.setColor(Color.BLUE);
        ds.setUnderlineText(true);
    }
}
