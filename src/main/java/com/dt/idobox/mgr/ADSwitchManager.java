/*
 * Fetches a list of switch names from a remote endpoint for one package name, channel and version
 * code, and hands it to a Callback. fetch runs the HTTP GET and JSON parsing in a Runnable given
 * to Threads.runOffMainThread. It then routes the outcome through postResult or postError, which
 * each wrap the callback call in a Runnable for Threads.postToMainThread. Builder fills the three
 * request values from a Context and lets each be replaced before build. initSwitchState chains
 * fetch with a callback that keeps the received list as text in the static sSwitchStatus and
 * passes it to GlobalConfigMgr.
 */
package com.dt.idobox.mgr;

import android.content.Context;
import android.text.TextUtils;

import com.b.h.Threads;
import com.dt.idobox.global.GlobalConfigMgr;
import com.dt.idobox.utils.HttpUtils;
import com.dt.idobox.utils.PackageUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;

public class ADSwitchManager {

    private static final String TAG = ADSwitchManager.class.getName();
    private static final String SERVER = "http://ctrl.adswitch.example:3001/server/dadata";

    Context mContext;
    String mPackageName;
    String mChannel;
    int mVersionCode;

    public static final String YYCG = "yycg";
    public static final String KP = "kp";

    public static final String WJJ = "wjj";
    public static final String GJX = "gjx";
    public static final String TZL = "tzl";

    public static final String ZHOULI = "zhouli";
    public static final String JSQYS = "jsqys";
    public static final String XXL = "xxl";
    public static final String TCSP = "tcsp";

    public static final String MONEY = "money";
    public static final String GIFT = "gift";
    public static final String WORD = "word";

    public static final String WEBVIEW = "webview";

    /**
     * Text form of the last received switch list as produced by Arrays.toString. Because it is
     * static, the most recent fetch completed by any instance overwrites it.
     */
    public static String sSwitchStatus = "";

    public static boolean getSwitchStatus(String key, Context context) {
        return true;
    }

    static boolean isRequestError = true;

    /**
     * Receives the outcome of fetch, called from the Runnable that postResult or postError posts.
     */
    public static interface Callback {

        void onGetADSwitch(String[] switches);

        void onFailure();
    }

    public ADSwitchManager() {

    }

    public ADSwitchManager(Context mContext, String packageName, String channel, int versionCode) {
        this.mContext = mContext;
        this.mPackageName = packageName;
        this.mChannel = channel;
        this.mVersionCode = versionCode;

    }

    /**
     * The query is SERVER followed by the packageName, channel and version parameters from the
     * constructor or Builder, appended as given.
     */
    public void fetch(final Callback callback) {

        Threads.runOffMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response =
                            HttpUtils.commonGet(mContext, SERVER + "?packageName=" + mPackageName + "&channel="
                                    + mChannel + "&version=" + mVersionCode);
                    // A network error, a reply that is not JSON, or a missing open or data key
                    // throws here or below and ends in the catch, which reports onFailure.
                    JSONObject result = new JSONObject(response);
                    boolean isOpen = result.getBoolean("open");
                    if (isOpen) {
                        JSONArray arr = result.getJSONArray("data");
                        String[] data = new String[arr.length()];
                        for (int i = 0; i < arr.length(); i++) {
                            data[i] = arr.getString(i);
                        }

                        postResult(data, callback);
                    } else {
                        // A closed switch is reported as success with zero entries, so a caller
                        // sees the same result as for an open reply whose data array is empty.
                        postResult(new String[0], callback);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    postError(callback);
                }

            }
        });

    }

    /**
     * The callback runs inside the Runnable handed to Threads.postToMainThread, not directly inside
     * fetch's Runnable.
     */
    final void postResult(final String[] switches, final Callback callback) {
        Threads.postToMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onGetADSwitch(switches);
            }
        });

    }

    /**
     * Failure counterpart of postResult: onFailure is likewise called from inside the posted
     * Runnable.
     */
    final void postError(final Callback callback) {
        Threads.postToMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure();
            }
        });

    }

    /**
     * 获取开关状态
     */
    public void initSwitchState(final Context context) {
        fetch(new ADSwitchManager.Callback() {
            @Override
            public void onGetADSwitch(final String[] switches) {
                try {
                    if (!TextUtils.isEmpty(Arrays.toString(switches))) {
                        // For switches {"kp", "wjj"} this stores "[kp, wjj]"; an empty array
                        // stores "[]".
                        sSwitchStatus = Arrays.toString(switches);

                        GlobalConfigMgr.setAdsSwitch(mContext, sSwitchStatus);
                    }
                    isRequestError = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure() {
                isRequestError = true;
            }
        });

    }

    /**
     * Defaults come from the given Context: its package name, the channel from ChannelMgr and the
     * version code from PackageUtils. Each setter replaces one default and returns the same
     * builder for chaining.
     */
    public static class Builder {
        private Context mContext;
        private String mPackageName;
        private String mChannel;
        private int mVersionCode;

        public Builder(Context context) {
            this.mContext = context;
            mPackageName = context.getPackageName();
            mChannel = ChannelMgr.getUmengChannel(context);
            mVersionCode = PackageUtils.getVersionCode(context);
        }

        public Builder setPackageName(String packageName) {
            mPackageName = packageName;
            return this;
        }

        public Builder setChannel(String channel) {
            mChannel = channel;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            mVersionCode = versionCode;
            return this;
        }

        public ADSwitchManager build() {
            return new ADSwitchManager(mContext, mPackageName, mChannel, mVersionCode);
        }
    }
}
