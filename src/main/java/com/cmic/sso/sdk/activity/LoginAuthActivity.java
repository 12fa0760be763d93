/*
 * Shows the masked phone number passed in the intent extras and, when the login button is tapped,
 * runs an authorize login through AuthManager. The outcome goes to SdkManager's resultListener, or
 * the user is handed to an SMS fallback screen. onCreate runs initData, which reads the extras and
 * builds the dialog, and then initViews, which inflates the layout and wires the listeners.
 * startLogin, a 5-second timeout, cancelLogin and the switch button share callbackHandled, so a
 * login callback that arrives after any of them is dropped. onLoginResult clears the timeout and
 * always finishes the activity.
 */
package com.cmic.sso.sdk.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmic.sso.sdk.SdkConfig;
import com.cmic.sso.sdk.auth.AuthCallback;
import com.cmic.sso.sdk.auth.AuthManager;
import com.cmic.sso.sdk.auth.AuthResultFactory;
import com.cmic.sso.sdk.auth.SdkManager;
import com.cmic.sso.sdk.utils.Logger;
import com.cmic.sso.sdk.utils.PrefsUtil;
import com.cmic.sso.sdk.utils.ResourceUtil;
import com.cmic.sso.sdk.utils.SmsFallbackLauncher;
import com.cmic.sso.sdk.widget.LoadingImageVIew;
import com.cmic.sso.sdk.widget.TranslucentDialog;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Activity that shows the masked phone number and performs the authorize login.
 */
public class LoginAuthActivity extends BaseActivity {
    protected static final String TAG = "LoginAuthActivity";

    /**
     * Button captions swapped in by showLoggingIn and showLoginReady.
     */
    private static String loadingText = "登录中";
    private static String loginText = "登录";

    private Context context;
    private LoginAuthActivity.ActivityHandler handler;

    private String appIdValue = "";
    private String appKeyValue = "";
    private String signatureValue = "";
    private String timestampValue = "";
    private String nonceValue = "";
    private String sessionValue = "";
    private String errorDesc = "";
    private String resultCode = "";
    private String securityPhone = "";

    private JSONObject resultJson = null;

    private RelativeLayout loginButtonLayout;
    private RelativeLayout securityPhoneLayout;
    private TextView switchButton;
    private TextView titleNameView;
    private Button returnButton;
    private TextView phoneView;
    private TextView freeSmsTextView;
    private TextView loginTextView;
    private TextView exceptionTextView;
    private LinearLayout exceptionLayout;
    private LoadingImageVIew loadingView;
    private LinearLayout capabilityLayout;
    private LinearLayout serverLayout;
    private CheckBox capabilityCheckBox;

    private AuthManager authManager;
    private TranslucentDialog dialog;
    private Bundle extras;

    /** Ensures the result is handled at most once per UI session */
    private boolean callbackHandled = false;
    /** True while the login request is in-flight */
    private boolean loggingIn = false;

    /**
     * Fires 5000 ms after startLogin. It does not finish the activity; it only unlocks the button.
     * Because it sets callbackHandled, a loginAuth result arriving later is ignored, and the user
     * must tap again, which resets the flag.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // The guard makes the timeout mark the session handled at most once. A result that is
            // already handled is left alone. Otherwise the button is given back for another try.
            if (callbackHandled) return;
            callbackHandled = true;
            loggingIn = false;
            showLoginReady();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authManager = AuthManager.getInstance(this);
        initData();
        initViews();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations take the same path. setContentView in refreshView replaces every view,
        // so cached view fields must be looked up again.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.logVerbose("", "onConfigurationChanged ORIENTATION_LANDSCAPE");
            refreshView();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.logVerbose("", "onConfigurationChanged ORIENTATION_PORTRAIT");
            refreshView();
        }
    }

    private void refreshView() {
        initViews();
        // exceptionTextView now points at the freshly inflated view, so its text comes from the
        // new layout, not from the old screen.
        errorDesc = exceptionTextView.getText().toString().trim();
        if (!TextUtils.isEmpty(errorDesc)) {
            showError(errorDesc);
        }
        // Re-applies the in-flight look, because initViews ends in showLoginReady.
        if (loggingIn) {
            showLoggingIn();
        }
    }

    private void initData() {
        context = this;
        // Must run before any setContentView call, which is why initData precedes initViews in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The handler keeps only a weak reference, so queued messages do not keep a finished
        // activity reachable.
        handler = new LoginAuthActivity.ActivityHandler(this);
        extras = getIntent().getExtras();
        if (extras != null) {
            resultCode = extras.getString("resultCode");
            securityPhone = extras.getString("securityphone");
            Logger.logDebug(TAG, "securityphone value is " + securityPhone);
        }
        dialog = new TranslucentDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false lets the dialog's default key handling still run after the
                // dismiss.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    LoginAuthActivity.this.dialog.dismiss();
                }
                return false;
            }
        });
    }

    private void initTitleBar() {
        titleNameView = (TextView) findViewById(
                ResourceUtil.getId(this, "umcsdk_title_name_text"));
        switchButton = (TextView) findViewById(
                ResourceUtil.getId(this, "umcsdk_title_switch_button"));
        returnButton = (Button) findViewById(
                ResourceUtil.getId(this, "umcsdk_title_return_button"));
        // The title is the umcsdk_login string followed by the host app's label. If the package
        // lookup fails, the title keeps its layout text.
        try {
            titleNameView.setText(
                    this.getString(ResourceUtil.getStringId(context, "umcsdk_login"))
                    + getPackageManager().getApplicationLabel(
                            getPackageManager().getApplicationInfo(getPackageName(), 0)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { cancelLogin(); }
        });
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timeout is cancelled and callbackHandled is set first, so a pending login
                // result cannot report after the SMS screen has been launched.
                handler.removeCallbacks(timeoutRunnable);
                callbackHandled = true;
                SmsFallbackLauncher.launch(context, extras);
                dismissAndFinish();
            }
        });
        // The switch is shown only when both the SDK auth type and the extras' authtypeoriginal
        // (default "0") contain "2". For example, "12" and "2" give VISIBLE, while "12" and a
        // missing key give INVISIBLE.
        if (!SdkConfig.getAuthType().contains("2")
                || !extras.getString("authtypeoriginal", "0").contains("2")) {
            switchButton.setVisibility(View.INVISIBLE);
        } else {
            switchButton.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        setContentView(ResourceUtil.getLayoutId(this, "umcsdk_login_authority"));
        initTitleBar();
        phoneView = (TextView) findViewById(ResourceUtil.getId(context, "mobile_number"));
        phoneView.setText(securityPhone);
        freeSmsTextView = (TextView) findViewById(
                ResourceUtil.getId(context, "umcsdk_free_sms_text"));
        loginTextView = (TextView) findViewById(ResourceUtil.getId(this, "umcsdk_login_text"));
        loadingView = (LoadingImageVIew) findViewById(ResourceUtil.getId(this, "umcsdk_waitbar"));
        exceptionTextView = (TextView) findViewById(
                ResourceUtil.getId(this, "umcsdk_exception_text"));
        loginButtonLayout = (RelativeLayout) findViewById(
                ResourceUtil.getId(this, "umcsdk_login_btn"));
        exceptionLayout = (LinearLayout) findViewById(
                ResourceUtil.getId(this, "umcsdk_exception_layout"));
        capabilityLayout = (LinearLayout) findViewById(
                ResourceUtil.getId(this, "umcsdk_capaids_layout"));
        serverLayout = (LinearLayout) findViewById(
                ResourceUtil.getId(this, "umcsdk_server_layout"));
        capabilityCheckBox = (CheckBox) findViewById(
                ResourceUtil.getId(this, "umcsdk_capability_checkbox"));
        securityPhoneLayout = (RelativeLayout) findViewById(
                ResourceUtil.getId(this, "umcsdk_securityPhone"));

        // INVISIBLE keeps the row's space in the layout, so the other views do not shift when no
        // number was passed.
        if (TextUtils.isEmpty(securityPhone)) {
            securityPhoneLayout.setVisibility(View.INVISIBLE);
        }
        // The capability row is hidden only for resultCode 200004; every other code shows it.
        if (resultCode.equals("200004")) {
            capabilityLayout.setVisibility(View.GONE);
        } else {
            capabilityLayout.setVisibility(View.VISIBLE);
        }
        freeSmsTextView.setVisibility(View.GONE);

        loginButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { startLogin(); }
        });
        serverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && !dialog.isShowing()) dialog.show();
            }
        });
        // Every (re)inflation starts in the idle state. Callers that need the loading look
        // re-apply it afterwards.
        showLoginReady();
    }

    /**
     * Re-enables the login tap and stops the spinner. The checkbox is set clickable here but also
     * disabled.
     */
    private void showLoginReady() {
        loginTextView.setText(loginText);
        loadingView.stopAnimation();
        loginButtonLayout.setClickable(true);
        capabilityCheckBox.setClickable(true);
        capabilityCheckBox.setEnabled(false);
    }

    /**
     * Blocks further taps so a second startLogin cannot run while one is pending.
     */
    private void showLoggingIn() {
        loginTextView.setText(loadingText);
        loadingView.startAnimation();
        loginButtonLayout.setClickable(false);
        capabilityCheckBox.setClickable(false);
    }

    /**
     * Reports through the same path as a real result, using code 102121. onLoginResult treats that
     * code like success: the listener is told, and no SMS fallback is offered.
     */
    private void cancelLogin() {
        callbackHandled = true;
        onLoginResult("102121", "用户取消登录", extras, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to cancelLogin instead of the default finish. Returning true marks every key
        // as handled, so no key reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            cancelLogin();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void startLogin() {
        // Resets callbackHandled so that a result after an earlier timeout can be delivered this
        // time.
        loggingIn = true;
        callbackHandled = false;
        showLoggingIn();

        // A request is sent only when the incoming resultCode is 103000. For any other code, only
        // the timeout below runs, and it returns the button to the ready state.
        if (resultCode.equals("103000")) {
            Logger.logInfo(TAG, "首次登录 显式登录 ");
            authManager.loginAuth(extras, new AuthCallback() {
                @Override
                public void onLoginResult(String code, String desc, Bundle b, JSONObject loginResultJson) {
                    // The first of the callback and the timeout wins. If the timeout already ran,
                    // this result is discarded.
                    if (callbackHandled) return;
                    callbackHandled = true;
                    LoginAuthActivity.this.onLoginResult(code, desc, b, loginResultJson);
                }
            });
        }

        /* 5-second timeout */
        handler.postDelayed(timeoutRunnable, 5000);
    }

    /**
     * Single unified result handler. Always dismisses dialog + finishes activity.
     *
     * @param code   login result code
     * @param desc   result description
     * @param b      forwarded extras bundle
     * @param json   result JSON (may be null)
     */
    private void onLoginResult(String code, String desc, Bundle b, JSONObject json) {
        // Clearing the timeout here keeps it from later touching views of a finishing activity.
        handler.removeCallbacks(timeoutRunnable);
        loggingIn = false;

        // Any code other than 103000 or the cancel code 102121 counts as a failure.
        if (!code.equals("103000") && !code.equals("102121")) {
            /* 登录失败分支 */
            if (SdkConfig.getAuthType().contains("2")
                    && b.getString("authtypeoriginal", "0").contains("2")) {
                // The bundle is rewritten for SMS login before it is passed to the fallback, which
                // then receives authtype "2", logintype 2 and a reason text.
                b.putString("authtype", "2");
                b.putString("reasondynamicsms", "登录失败，请尝试短信验证码登录");
                b.putInt("logintype", 2);
                SmsFallbackLauncher.launch(this, b);
                dismissAndFinish();
            } else {
                // When SMS login is not available on both sides, the failure is reported directly.
                // Unlike the success branch, this call does not check SdkManager or its listener
                // for null first.
                SdkManager.getInstance(this).resultListener.onResult(
                        AuthResultFactory.create(code, desc, b, json));
                dismissAndFinish();
            }
        } else {
            /* 登录成功或用户取消 */
            if (SdkManager.getInstance(this) != null
                    && SdkManager.getInstance(this).resultListener != null) {
                // The stored intervals default to 0 when absent and are added to the bundle as
                // decimal strings, for example 0 becomes "0".
                long phoneInterval = PrefsUtil.getLong(context, "phonebetweentimes", 0L);
                long tokenInterval = PrefsUtil.getLong(context, "tokenbetweentimes", 0L);
                b.putString("phonebetweentimes", "" + phoneInterval);
                b.putString("tokenbetweentimes", "" + tokenInterval);
                SdkManager.getInstance(this).resultListener.onResult(
                        AuthResultFactory.create(code, desc, b, json));
            }
            // This runs even when no listener exists, so the activity closes whether or not anyone
            // was told.
            dismissAndFinish();
        }
    }

    private void handleReserved() {
    }

    public void showError(String s) {
        Logger.logDebug(TAG, "errordesc is " + errorDesc);
        // An empty message leaves the current error display untouched. The log line above prints
        // the old errorDesc, not s.
        if (TextUtils.isEmpty(s)) return;
        errorDesc = s;
        exceptionTextView.setText(s);
        exceptionLayout.setVisibility(View.VISIBLE);
        // Message 3 makes ActivityHandler call clearError, which hides the banner 5000 ms later.
        // Each call queues its own message, so an earlier one can clear a newer error.
        handler.sendEmptyMessageDelayed(3, 5000);
    }

    private void clearError() {
        // Resets the field as well as the view, so refreshView finds no text to re-show.
        errorDesc = "";
        exceptionTextView.setText(errorDesc);
        exceptionLayout.setVisibility(View.GONE);
    }

    private void dismissAndFinish() {
        // The timeout is removed again because the switch and failure paths reach this method
        // without going through onLoginResult's own removal.
        handler.removeCallbacks(timeoutRunnable);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        finish();
    }

    /**
     * Maps message codes to UI actions: 1 shows the ready state, 2 calls handleReserved, 3 clears
     * the error. Other codes are ignored.
     */
    static final class ActivityHandler extends Handler {
        WeakReference<LoginAuthActivity> activityRef;

        ActivityHandler(LoginAuthActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null reference means the activity was collected, and the message is dropped.
            LoginAuthActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1: activity.showLoginReady(); break;
                    case 2: activity.handleReserved(); break;
                    case 3: activity.clearError(); break;
                }
            }
        }
    }
}
