package com.cmic.sso.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calralix.easysoftkey.R;
import com.cmic.sso.sdk.auth.AuthManager;
import com.cmic.sso.sdk.auth.SdkManager;
import com.cmic.sso.sdk.utils.PrefsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SdkManager.ResultListener appListener = SdkManager.getInstance(app).resultListener;

    @After
    public void restoreListener() {
        SdkManager.getInstance(app).resultListener = appListener;
    }

    /** Opens the sign-in screen by its intent, as the SDK would, and taps "sign in". */
    private LoginAuthActivity signIn(String securityPhone, String authTypes) {
        Intent intent = new Intent(app, LoginAuthActivity.class).putExtra("resultCode", "103000")
                .putExtra("securityphone", securityPhone).putExtra("authtypeoriginal", authTypes);
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        LoginAuthActivity screen = Robolectric.buildActivity(LoginAuthActivity.class, intent).setup().get();
        screen.findViewById(R.id.umcsdk_login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void signInWithoutANumberReportsTheServiceFailure() {
        List<JSONObject> results = new ArrayList<>();
        SdkManager.getInstance(app).resultListener = results::add;

        LoginAuthActivity screen = signIn("", "1");

        assertEquals(View.INVISIBLE, screen.findViewById(R.id.umcsdk_securityPhone).getVisibility());
        assertEquals(AuthManager.NO_SERVICE, results.get(0).optString("resultCode"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void signInWithoutAFetchedNumberGivesTheButtonBackAfterTheTimeout() {
        Intent intent = new Intent(app, LoginAuthActivity.class).putExtra("resultCode", "200004");
        LoginAuthActivity screen = Robolectric.buildActivity(LoginAuthActivity.class, intent).setup().get();
        View login = screen.findViewById(R.id.umcsdk_login_btn);
        TextView label = screen.findViewById(R.id.umcsdk_login_text);
        login.performClick();
        assertFalse(login.isClickable());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(login.isClickable());
        assertEquals("登录", label.getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void failedSignInFallsBackToTheSmsFormWhichChecksTheNumber() {
        // the SMS sign-in was validated on an earlier start
        PrefsUtil.putBoolean(app, "validated", true);
        LoginAuthActivity screen = signIn("138****0000", "2");

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(app.getPackageManager().resolveActivity(next, 0));
        OAuthActivity form = Robolectric.buildActivity(OAuthActivity.class, next).setup().get();
        TextView error = form.findViewById(R.id.umcsdk_exception_text);
        assertEquals("登录失败，请尝试短信验证码登录", error.getText().toString());
        EditText account = form.findViewById(R.id.umcsdk_oauth_account);
        TextView codeButton = form.findViewById(R.id.umcsdk_smscode_btn);
        View login = form.findViewById(R.id.umcsdk_login_btn);
        assertTrue(form.findViewById(R.id.umcsdk_capability_checkbox).isEnabled());

        account.setText("1380000");
        assertFalse(login.isEnabled());
        codeButton.performClick();
        assertEquals(form.getString(R.string.umcsdk_phonenumber_failure), error.getText().toString());
        assertTrue(codeButton.isEnabled());

        account.setText("13800000000");
        codeButton.performClick();
        assertFalse(codeButton.isEnabled());
        assertEquals("60" + form.getString(R.string.umcsdk_smscode_wait_time), codeButton.getText().toString());
        // the service sends no code: its failure ends the countdown
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(codeButton.isEnabled());
        assertEquals(form.getString(R.string.umcsdk_get_sms_code), codeButton.getText().toString());
        assertTrue(error.getText().toString().endsWith(AuthManager.NO_SERVICE_DESC));
    }
}
