package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calralix.easysoftkey.activity.MainActivity;
import com.calralix.easysoftkey.activity.MainCallback;
import com.calralix.easysoftkey.activity.SplashActivity;
import com.calralix.easysoftkey.activity.SplashCallback;
import com.zenvivel.privacy.AgreementActivity;
import com.zenvivel.privacy.WebFeedBackActivity;
import com.zenvivel.procommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    @Test
    public void consentDialogLinksTheTermsAgreeGoesOnAndDeclineAsksAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PrivacyDialog consent = new PrivacyDialog(splash, null);
        consent.callback = new SplashCallback(splash);

        TextView message = consent.view.findViewById(R.id.msg);
        Spanned text = (Spanned) message.getText();
        AgreementSpan[] links = text.getSpans(0, text.length(), AgreementSpan.class);
        assertEquals(2, links.length);
        assertEquals("用户协议", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("隐私政策", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        assertEquals(View.GONE, consent.view.findViewById(R.id.content).getVisibility());

        links[0].onClick(message);
        assertEquals(AgreementActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        consent.view.findViewById(R.id.user_privacy_ok).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        consent.view.findViewById(R.id.user_privacy_none).performClick();
        AlertDialog noJoin = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(noJoin.isShowing());
        assertTrue(noJoin.findViewById(R.id.user_privacy_ok).isShown());
    }

    @Test
    public void ratePromptOpensTheMarketAndStoresTheThumbUp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PraiseDialog prompt = new PraiseDialog(main, new MainCallback(main));

        prompt.view.findViewById(R.id.praise_ok).performClick();

        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), market.getData());
        assertTrue(main.getSharedPreferences("global_config", Context.MODE_PRIVATE)
                .getBoolean("show_thumbuped", false));
    }

    /** Keeps what the page was posted, since the feedback host is not loaded here. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    @Test
    @Config(shadows = PostRecordingWebView.class)
    public void webFeedbackPostsTheDeviceAndVersionToItsPage() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0";
        Intent intent = new Intent(app, WebFeedBackActivity.class).putExtra("isShowTitle", false);
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));

        WebFeedBackActivity feedback = Robolectric.buildActivity(WebFeedBackActivity.class, intent).setup().get();

        PostRecordingWebView web = Shadow.extract(feedback.webView);
        assertEquals("https://support.qq.com/product/YOUR_PRODUCT_ID_83", web.postedUrl);
        assertEquals("osVersion=35&clientInfo=" + android.os.Build.MODEL + "&clientVersion=2.0",
                new String(web.postedData, StandardCharsets.UTF_8));
        assertTrue(feedback.webView.getSettings().getJavaScriptEnabled());
        assertEquals(View.GONE, feedback.titleLayout.getVisibility());
        assertFalse(feedback.isFinishing());
    }
}
