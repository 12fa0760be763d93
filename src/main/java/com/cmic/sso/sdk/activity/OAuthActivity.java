/*
 * Runs an account-and-password login screen. It builds the form, requests an SMS code for the
 * entered number, submits the login through AuthManager, and passes the outcome to SdkManager's
 * callback before finishing. The auth and SMS callbacks never touch views directly. They set
 * fields such as exceptionMessage or token and post numbered messages to a shared ActivityHandler,
 * which calls back into the activity. The handler also drives the SMS countdown, a 10-second login
 * timeout, the 5-second auto-hide of the error banner and the 500 ms pause before finishing. The
 * loginInProgress flag is shared by the timeout and the login callback, so whichever arrives first
 * decides the outcome.
 */
package com.cmic.sso.sdk.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmic.sso.sdk.auth.AuthCallback;
import com.cmic.sso.sdk.auth.AuthManager;
import com.cmic.sso.sdk.auth.AuthResultFactory;
import com.cmic.sso.sdk.auth.SdkManager;
import com.cmic.sso.sdk.core.LoginStateManager;
import com.cmic.sso.sdk.request.sms.SmsCallback;
import com.cmic.sso.sdk.request.sms.SmsManager;
import com.cmic.sso.sdk.utils.Logger;
import com.cmic.sso.sdk.utils.PermissionUtil;
import com.cmic.sso.sdk.utils.ResourceUtil;
import com.cmic.sso.sdk.utils.DeviceInfoUtil;
import com.cmic.sso.sdk.utils.PrefsUtil;
import com.cmic.sso.sdk.widget.LoadingImageVIew;
import com.cmic.sso.sdk.widget.TranslucentDialog;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all form state in fields rather than in views, because the layout is inflated again on
 * every configuration change.
 */
public class OAuthActivity extends BaseActivity {

    protected static final String TAG = "OAuthActivity";
    private Context context;
    private EditText accountEdit;
    private EditText passwordEdit;
    private TextView smsCodeButton;
    private TextView loginText;
    private RelativeLayout loginLayout;
    private LoadingImageVIew loadingView;
    private TextView exceptionText;
    private LinearLayout exceptionLayout;
    private LinearLayout capaidsLayout;
    private LinearLayout serverLayout;
    private Bundle extras;
    private Dialog dialog;
    private TextView titleNameText;
    private Button titleReturnButton;
    private TextView switchButton;
    private TranslucentDialog serverDialog;
    private CheckBox capabilityCheckBox;
    /**
     * Trimmed text of the account and password fields, kept so initViews can put it back into
     * freshly inflated views.
     */
    private String account = "";
    private String password = "";
    /**
     * Starts from the "allcapaids" preference and is replaced from extras when validation
     * succeeds.
     */
    private String allCapaids = "";
    private String tempCapaids = "";
    /**
     * Pending error text: showException displays it, and clearException empties it.
     */
    private String exceptionMessage;
    private String token;
    private String passid;
    /**
     * Static and replaced on each initData call, so callbacks and message case 9 always post to
     * the newest handler.
     */
    private static ActivityHandler handler;
    /**
     * Seconds left before the SMS code button can be used again; a value of 0 or less ends the
     * countdown.
     */
    private int smsCountdown = 0;
    /**
     * True only between startLogin and the first of the login callback, the timeout or an SMS
     * failure.
     */
    private boolean loginInProgress = false;

    private boolean smsCodeCounting = false;
    /**
     * Mirrors the "validated" preference, so the first-time validation step is skipped on later
     * launches.
     */
    private boolean validated = false;
    /**
     * The JSON that finishWithResult reports, built by onCancelLogin or taken from a successful
     * login response.
     */
    private JSONObject resultJson = null;
    private boolean loginRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
    }

    private void initData() {
        // Must run before the setContentView in initViews, because Android rejects window feature
        // requests after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;

        // The handler is created on the main thread during onCreate, so its messages are handled
        // on the main thread.
        handler = new ActivityHandler(this);

        validated = PrefsUtil.getBoolean(this, "validated", false);
        extras = this.getIntent().getExtras();
        // This preloaded message is shown by the showException call at the end of initViews.
        exceptionMessage = extras.getString("reasondynamicsms");

        serverDialog = new TranslucentDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        serverDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back event dismisses the dialog; returning false still lets the
                // dialog handle the key normally.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
                    serverDialog.dismiss();
                }
                return false;
            }
        });

        allCapaids = PrefsUtil.getString(context, "allcapaids", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only landscape and portrait rebuild the layout; any other orientation value leaves the
        // current views in place.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            saveInputs();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            saveInputs();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Captures the typed text before initViews replaces the views with empty ones, then rebuilds
     * the form with it.
     */
    private void saveInputs() {
        account = accountEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        initViews();
    }

    /**
     * Locks the form during a request; unlocking also re-enables the capability checkbox.
     */
    private void setLoginLoading(boolean loading) {
        if (loading) {
            loginText.setText(ResourceUtil.getStringId(context, "umcsdk_login_ing"));
            loadingView.startAnimation();
            loginLayout.setClickable(false);
            capabilityCheckBox.setClickable(false);
            accountEdit.setEnabled(false);
            passwordEdit.setEnabled(false);
            smsCodeButton.setClickable(false);
        } else {
            loginText.setText(ResourceUtil.getStringId(context, "umcsdk_login"));
            loadingView.stopAnimation();
            loginLayout.setClickable(true);
            capabilityCheckBox.setClickable(true);
            capabilityCheckBox.setEnabled(true);
            accountEdit.setEnabled(true);
            passwordEdit.setEnabled(true);
            smsCodeButton.setClickable(true);
        }
    }

    private void initTitleBar() {
        titleNameText = (TextView) findViewById(ResourceUtil.getViewId(this, "umcsdk_title_name_text"));
        switchButton = (TextView) findViewById(ResourceUtil.getViewId(this, "umcsdk_title_switch_button"));
        titleReturnButton = (Button) findViewById(ResourceUtil.getViewId(this, "umcsdk_title_return_button"));

        try {
            // The title is the login label followed by the app label; if the package lookup fails,
            // the title keeps its layout text.
            titleNameText.setText(getString(ResourceUtil.getStringId(context, "umcsdk_login")) + getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(getPackageName(), 0)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        switchButton.setVisibility(View.GONE);
        titleReturnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelLogin();
            }
        });
    }


    /**
     * Called from onCreate and after each configuration change; every call inflates the layout
     * again and finds all views anew, so each listener must be attached here again.
     */
    private void initViews() {
        setContentView(ResourceUtil.getLayoutId(this, "umcsdk_oauth"));
        initTitleBar();

        accountEdit = (EditText) findViewById(ResourceUtil.getViewId(this, "umcsdk_oauth_account"));
        passwordEdit = (EditText) findViewById(ResourceUtil.getViewId(this, "umcsdk_oauth_passwd"));
        loginLayout = (RelativeLayout) findViewById(ResourceUtil.getViewId(this, "umcsdk_login_btn"));
        loginText = (TextView) findViewById(ResourceUtil.getViewId(this, "umcsdk_login_text"));
        exceptionText = (TextView) findViewById(ResourceUtil.getViewId(this, "umcsdk_exception_text"));
        loadingView = (LoadingImageVIew) findViewById(ResourceUtil.getViewId(this, "umcsdk_waitbar"));
        smsCodeButton = (TextView) findViewById(ResourceUtil.getViewId(this, "umcsdk_smscode_btn"));
        exceptionLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(this, "umcsdk_exception_layout"));
        capaidsLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(this, "umcsdk_capaids_layout"));
        capabilityCheckBox = (CheckBox) findViewById(ResourceUtil.getViewId(this, "umcsdk_capability_checkbox"));
        serverLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(this, "umcsdk_server_layout"));
        serverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serverDialog.show();
            }
        });

        loginText.setText(ResourceUtil.getStringId(context, "umcsdk_login"));
        accountEdit.setText(account);
        passwordEdit.setText(password);

        // This only ever disables the button; the text watchers below turn it back on once both
        // fields have text.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            loginLayout.setEnabled(false);
        }

        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionAndLogin();
            }
        });
        
        // The SMS code button leads to onLoginClick, which ends in requestSmsCode.
        smsCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClick();
            }
        });

        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the stored password in step with its field; an account of only spaces with
                // password "x" still leaves login disabled, because both values are trimmed.
                password = passwordEdit.getText().toString().trim();
                loginLayout.setEnabled(!TextUtils.isEmpty(password) && !TextUtils.isEmpty(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                account = accountEdit.getText().toString().trim();
                loginLayout.setEnabled(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Restores the error banner and the loading state after inflating again, so rotating
        // during a login keeps the form locked.
        showException();
        setLoginLoading(loginInProgress);
    }

    /**
     * While not yet validated, a type "2" request must succeed before any code is sent; success
     * stores the flag so later taps go straight to requestSmsCode.
     */
    private void onLoginClick() {
        if (!validated) {
            AuthManager.getInstance(this).requestLoginWithType("2", extras, new AuthCallback() {

                @Override
                public void onResult(String resultCode, String resultString, Bundle resultBundle, JSONObject data) {
                    if (resultCode.equals("103000")) {
                        allCapaids = extras.getString("capaids");
                        // Message 11 runs onValidated on the handler's thread, so the view changes
                        // in requestSmsCode happen there.
                        handler.sendEmptyMessage(11);
                    } else {
                        Logger.debug(TAG, data.toString());
                        //弹出异常
                        exceptionMessage = resultString;
                        onValidateFailed();
                    }
                }
            });
        } else {
            requestSmsCode();
        }
    }

    /**
     * Persists the flag before sending, so a failure while sending does not force validation
     * again.
     */
    private void onValidated() {
        PrefsUtil.putBoolean(this, "validated", true);
        requestSmsCode();
    }

    private void onValidateFailed() {
        PrefsUtil.putBoolean(this, "validated", false);
        handler.sendEmptyMessage(42);
    }

    private void requestSmsCode() {

        Logger.debug(TAG, "getSmsCode ");
        account = accountEdit.getText().toString().trim();
        // Entries shorter than 11 characters are rejected without any network call; a 10-character
        // entry shows the umcsdk_phonenumber_failure text instead.
        if (!TextUtils.isEmpty(account) && account.length() >= 11) {
            extras.putString("phonenumber", account);
            smsCodeButton.setEnabled(false);
            smsCodeButton.setTextColor(Color.parseColor("#c5c4c4"));
            smsCodeCounting = true;
            // Message 2 runs at once and drops the count to 59, then ticks every second; the
            // button returns after about 59 seconds.
            smsCountdown = 60;
            smsCodeButton.setText(smsCountdown + getString(ResourceUtil.getStringId(context, "umcsdk_smscode_wait_time")));
            handler.sendEmptyMessageDelayed(2, 0);
            new SmsManager(this).sendSmsCode(this, extras, new SmsCallback() {
                @Override
                public void onResult(String resultCode, String resultString, JSONObject data) {
                    if (resultCode.equals("103000")) {
                        // On success the countdown simply keeps running.
                        noop();
                    } else {
                        Logger.debug(TAG, data.toString());
                        //弹出异常
                        if ("103125".equals(resultCode)) {
                            exceptionMessage = "请输入正确的手机号码";
                        } else if ("103901".equals(resultCode)) {
                            exceptionMessage = "短信验证码下发次数已达上限";
                        } else {
                            exceptionMessage = "发送短信验证码失败"+resultString;
                        }
                        onSmsCodeFailed();
                    }
                }
            });
        } else {
            Logger.debug(TAG, "mMobileNumber is " + account);
            exceptionMessage = getString(ResourceUtil.getStringId(context, "umcsdk_phonenumber_failure"));
            showException();
        }
    }

    /**
     * Zeroing the count and posting message 1 resets the button at once instead of waiting for the
     * next tick.
     */
    private void onSmsCodeFailed() {
        smsCountdown = 0;
        loginInProgress = false;
        handler.sendEmptyMessage(1);

    }

    /**
     * Reports code 102121 with a fixed message through the same path as a finished login.
     */
    private void onCancelLogin() {
        resultJson = new JSONObject();
        try {
            resultJson.put("resultCode", "102121");
            resultJson.put("resultString", "用户取消登录");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finishWithResult();
    }

    /**
     * Returns true for every key code, so no key reaches the default handling; back cancels the
     * login.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onCancelLogin();
        }
        return true;
    }

    /**
     * Sets loginInProgress before the request so the callback accepts the reply, and removes any
     * earlier message 9 so only one 10-second timeout is pending.
     */
    private void startLogin() {
        LoginStateManager.getInstance().resetState(this);
        account = accountEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        loginRequested = true;
        loginInProgress = true;
        setLoginLoading(loginInProgress);
        handler.removeMessages(9);
        handler.sendEmptyMessageDelayed(9, 10 * 1000);
        doLogin();
    }

    /**
     * Sends authtype "2", the account, the password and the device IMEI and IMSI in the shared
     * extras Bundle.
     */
    private void doLogin() {
        Logger.debug(TAG, "createKsByCondition beging.....");
        if (capabilityCheckBox.isChecked()) {
            String capaids = allCapaids;
        }
        extras.putString("authtype", "2");
        extras.putString("account", account);
        extras.putString("passwd", password);
        extras.putString("imei", DeviceInfoUtil.getInstance(context).getImei());
        extras.putString("imsi", DeviceInfoUtil.getInstance(context).getImsi());
        AuthManager.getInstance(this).requestLogin(extras, new AuthCallback() {
            @Override
            public void onResult(String resultCode, String resultString, Bundle resultBundle, JSONObject data) {
                // A reply that comes after the timeout is ignored, because message 9 has already
                // cleared the flag.
                if (loginInProgress) {
                    loginInProgress = false;
                    if (resultCode.equals("103000")) {
                        loginRequested = false;
                        token = data.optString("token");
                        passid = data.optString("passid");
                        resultJson = data;
                        extras.putString("token", token);
                        handler.sendEmptyMessage(7);
                    } else {
                        // The error text is chosen from the resultCode inside data, not the
                        // resultCode argument; unknown codes show that code joined to desc.
                        if (data.optString("resultCode").equals("103108")) {
                            exceptionMessage = "验证码错误，请重新输入";
                        } else if (data.optString("resultCode").equals("103203")) {
                            exceptionMessage="缓存用户不存在";
                        }
                        else {
                            exceptionMessage = data.optString("resultCode")+data.optString("desc");
                        }
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        });

    }

    /**
     * Request code 0 here must match the case in onRequestPermissionsResult.
     */
    private void checkPermissionAndLogin() {
        if (!PermissionUtil.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
        } else {
            startLogin();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 0: {

                // An empty grantResults array, as from an interrupted request, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLogin();
                    Logger.debug(TAG, "申请权限成功");
                } else {
                    exceptionMessage = "用户未授权，请允许权限";
                    Logger.debug(TAG, "申请权限失败");
                    showException();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Dropping every pending message stops the timeout, the countdown and the banner timer, so
     * nothing fires in the 500 ms before message 8 finishes.
     */
    private void onLoginSuccess() {
        loadingView.setCompleteIcon(ResourceUtil.getDrawableId(context, "umcsdk_load_complete_w"));
        loginText.setText(ResourceUtil.getStringId(context, "umcsdk_login_success"));
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(8, 500);
    }

    /**
     * optString gives an empty string for a missing key; on success resultJson is the server data,
     * so its own keys are what get reported.
     */
    private void finishWithResult() {
        String resultCode = resultJson.optString("resultCode");
        String resultString = resultJson.optString("resultString");
        SdkManager.getInstance(this).callback.callback(AuthResultFactory.create(resultCode, resultString, extras, resultJson));
        finishActivity();
    }

    private void finishActivity() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        finish();
    }

    /**
     * Also removes all pending messages, which stops both the countdown and the timeout;
     * showException then schedules a new 5-second clear if there is a message.
     */
    private void resetSmsButton() {
        smsCodeButton.setText(getString(ResourceUtil.getStringId(context, "umcsdk_get_sms_code")));
        smsCodeCounting = false;
        smsCodeButton.setEnabled(true);
        smsCodeButton.setTextColor(Color.parseColor("#0086d0"));
        handler.removeCallbacksAndMessages(null);
        setLoginLoading(loginInProgress);
        showException();
    }

    /**
     * Example: at 1 the decrement gives 0, so the else branch restores the label and ends the
     * countdown with no further tick.
     */
    private void updateSmsCountdown() {
        smsCountdown--;
        if (smsCountdown > 0) {
            smsCodeButton.setText(smsCountdown + getString(ResourceUtil.getStringId(context, "umcsdk_smscode_wait_time")));
            handler.sendEmptyMessageDelayed(2, 1000);
        } else {
            smsCodeButton.setText(getString(ResourceUtil.getStringId(context, "umcsdk_get_sms_code")));
            smsCodeCounting = false;
            // While a login is still running, the button stays disabled and grey.
            if (!loginInProgress) {
                smsCodeButton.setEnabled(true);
                smsCodeButton.setTextColor(Color.parseColor("#0086d0"));
            }
        }
    }

    /**
     * With no message this returns early, so no clear is scheduled; otherwise any earlier message
     * 3 is removed, so the 5 seconds start again from this call.
     */
    private void showException() {
        Logger.debug(TAG, "showException " + exceptionMessage);
        if (TextUtils.isEmpty(exceptionMessage)) {
            return;
        }
        exceptionText.setText(exceptionMessage);
        exceptionLayout.setVisibility(View.VISIBLE);
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 5000);
    }

    private void clearException() {
        exceptionText.setText("");
        exceptionMessage = "";
        exceptionLayout.setVisibility(View.GONE);
    }

    private void noop() {
    }

    /**
     * Static and holding only a WeakReference, so delayed messages such as the 10-second timeout
     * do not keep the activity alive; if it has been collected, the message is dropped.
     */
    private static class ActivityHandler extends Handler {

        WeakReference<OAuthActivity> activityRef;

        ActivityHandler(OAuthActivity activity) {
            activityRef = new WeakReference<OAuthActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OAuthActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1: {
                        activity.resetSmsButton();
                        break;
                    }
                    case 2: {
                        activity.updateSmsCountdown();
                        break;
                    }
                    case 3: {
                        activity.clearException();
                        break;
                    }
                    // Message 5 is accepted and does nothing.
                    case 5:
                        break;
                    case 7: {
                        activity.onLoginSuccess();
                        break;
                    }
                    case 8: {
                        activity.finishWithResult();
                        break;
                    }
                    case 9: {
                        // Clearing loginInProgress here makes a later login reply be ignored;
                        // message 1 then unlocks the form and shows this message.
                        activity.exceptionMessage = "请求超时";
                        activity.loginInProgress = false;
                        handler.sendEmptyMessage(1);
                        break;
                    }
                    case 11: {
                        // Runs requestSmsCode on the handler's thread after the validation
                        // callback.
                        activity.onValidated();
                        break;
                    }
                    case 42: {
                        activity.showException();
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }
}
