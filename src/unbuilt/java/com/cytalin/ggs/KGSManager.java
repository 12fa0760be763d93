/*
 * Fetches from a server the list of ad slot names for this package, channel and version, and
 * answers per slot whether it may be shown. fetch sends the request and turns the JSON reply into
 * a string array; initSwitchState stores the text form of that array in the static sSwitchStatus
 * and through SharePreMgr, then notifies the optional Listener. Companion.getKGStatus reads that
 * status, falling back to the stored copy, and combines it with the market delay flag that the
 * constructor refreshes through MtkMgr. The status and the error flag are static, so all instances
 * share them.
 */
package com.cytalin.ggs;

import O00000Oo.O0000O0o.O0000OOo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.O00000Oo.O000000o.O00000Oo.O00000Oo_2;
import com.O00000Oo.O000000o.O00000o0.O0000O0o;
import com.O00000Oo.O000000o.O0000Oo0.O00000o;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 这个类主要是去取服务端控制的广告
 */

public final class KGSManager {

    /**
     * Single holder of the static getters and the status lookup, created in the static block.
     */
    public static final Companion Companion;
    private static final String TAG;
    private final Context mContext;
    private final String mPackageName;
    private final String mChannel;
    private final int mVersionCode;
    private Listener mListener;
    private static String SERVER;
    private static String WJJ;
    private static String GJX;
    private static String TZL;
    private static String TCSP;
    private static String KP;
    private static String XXL;
    private static String GIFT;
    private static String WORD;
    private static String MONEY;
    private static String JSQYS;
    private static String WEBVIEW;
    private static String YYCG;
    private static String ZHOULI;
    private static String TXGJ;
    private static String XIONGZHANG;
    private static String MAP;
    private static String TXGDT;
    private static String WEATHRT;
    private static String SCREENCAP;
    private static String CLEAN;
    private static String GDT;
    /**
     * Text form of the last fetched array, such as "[kp, xxl]"; empty until a fetch is handled or
     * the stored copy is loaded.
     */
    private static String sSwitchStatus;
    /**
     * Starts true and is cleared only after a reply is handled, so before the first answer a
     * missing status means closed.
     */
    private static boolean isRequestError;

    public KGSManager(Context context, String packageName, String channel, int versionCode) {
        super();
        this.mContext = context;
        this.mPackageName = packageName;
        this.mChannel = channel;
        this.mVersionCode = versionCode;
        Log.e("kotlin", "KGSManager init");
        // Refreshes the market delay flag once per instance, before any slot status is asked for.
        MtkMgr.checkMktDelay(mContext);

    }

    /**
     * Builds the query from package name, channel and version code and asks for no cached reply.
     * The callback gets the data array when "open" is true, an empty array when it is false, and
     * onFailure when the request errors or the body cannot be parsed or lacks those fields.
     */
    public final void fetch(final Callback callback) {
        com.O00000Oo.O000000o.O000000o_2.O000000o(SERVER + "?packageName=" + mPackageName + "&channel=" + mChannel + "&version=" + mVersionCode)
                .O000000o(O00000Oo_2.NO_CACHE)
                .O000000o(new O0000O0o() {
                    @Override
                    public void onSuccess(O00000o<String> response) {
                        try {
                            // A null response passes null to JSONObject, which throws and ends in
                            // onFailure.
                            JSONObject jsonObject = new JSONObject(response != null ? response.O000000o() : null);
                            boolean pOpen = jsonObject.getBoolean("open");
                            if (pOpen) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                String[] array = new String[data.length()];
                                // Copies each element of data with indexes 0 to length-1; the copy
                                // is skipped for an empty array.
                                int end = data.length() - 1;
                                if (end >= 0) {
                                    int i = 0;
                                    while (true) {
                                        array[i] = data.getString(i);
                                        if (i == end) {
                                            break;
                                        }
                                        i++;
                                    }
                                }
                                Log.e("kotlin", Arrays.toString(array));
                                callback.onGetKGs(array);
                            } else {
                                // Ads turned off by the server: an empty array, which becomes the
                                // status "[]".
                                callback.onGetKGs(new String[]{});
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure();
                        }

                    }

                    @Override
                    public void onError(O00000o<String> response) {
                        super.onError(response);
                        callback.onFailure();
                    }
                });
    }

    /**
     * Keeps the listener for the later callbacks, then starts the fetch.
     */
    public final void initSwitchState(Listener listener) {
        mListener = listener;
        initSwitchState();
    }

    public final void initSwitchState() {
        Log.e("kotlin", "initSwitchState");
        this.fetch((KGSManager.Callback) (new KGSManager.Callback() {
            @Override
            public void onGetKGs(String[] ads) {
                try {
                    // This check always passes, since Arrays.toString returns at least "[]" or
                    // "null", so every reply is stored, even an empty one.
                    if (!TextUtils.isEmpty(Arrays.toString(ads))) {
                        KGSManager.Companion companion = KGSManager.Companion;
                        String status = Arrays.toString(ads);
                        companion.setSSwitchStatus(status);
                        // Persists the status so getKGStatus can fall back to it when the static
                        // field is empty, as it is again after the process restarts.
                        SharePreMgr.setKGgSwitch(mContext, KGSManager.Companion.getSSwitchStatus());
                        if (KGSManager.this.mListener != null) {
                            Listener listener = KGSManager.this.mListener;
                            // The listener gets onSucess and then onResult, in that order.
                            listener.onSucess();
                            listener = KGSManager.this.mListener;
                            listener.onResult();
                        }
                    }

                    // Cleared after a reply is handled, which lets an empty status count as open
                    // when the network is up.
                    KGSManager.isRequestError = false;
                } catch (Exception e) {
                    Listener listener = KGSManager.this.mListener;
                    listener.onResult();
                    e.printStackTrace();
                }

            }

            // Marks the request as failed, which makes getKGStatus answer false while no status is
            // known, then calls onFailure followed by onResult.
            public void onFailure() {
                KGSManager.isRequestError = true;
                if (KGSManager.this.mListener != null) {
                    Listener listener = KGSManager.this.mListener;

                    listener.onFailure();
                    listener = KGSManager.this.mListener;

                    listener.onResult();
                }

            }
        }));
    }

    static {
        // Values used as ad slot names in the status list; SERVER is the endpoint that fetch
        // queries.
        SERVER = "http://ctrl.example:13006/server/dadata";
        WJJ = "wjj";
        GJX = "gjx";
        TZL = "tzl";
        TCSP = "tcsp";
        KP = "kp";
        XXL = "xxl";
        GIFT = "gift";
        WORD = "word";
        MONEY = "money";
        JSQYS = "jsqys";
        WEBVIEW = "webview";
        YYCG = "yycg";
        ZHOULI = "zhouli";
        TXGJ = "txgj";
        XIONGZHANG = "xiongzhang";
        MAP = "map";
        TXGDT = "txgdt";
        WEATHRT = "weather";
        SCREENCAP = "screencap";
        CLEAN = "oneclean";
        GDT = "gdtad";
        Companion = new Companion();
        TAG = KGSManager.class.getName();
        SERVER = "http://ctrl.example:13006/server/dadata";
        WJJ = "wjj";
        GJX = "gjx";
        TZL = "tzl";
        TCSP = "tcsp";
        KP = "kp";
        XXL = "xxl";
        GIFT = "gift";
        WORD = "word";
        MONEY = "money";
        JSQYS = "jsqys";
        WEBVIEW = "webview";
        YYCG = "yycg";
        ZHOULI = "zhouli";
        TXGJ = "txgj";
        XIONGZHANG = "xiongzhang";
        MAP = "map";
        TXGDT = "txgdt";
        WEATHRT = "weather";
        SCREENCAP = "screencap";
        CLEAN = "oneclean";
        GDT = "gdtad";
        // Initial state: no status and the request counted as failed.
        sSwitchStatus = "";
        isRequestError = true;
    }


    /**
     * 获取广告
     */
    public interface Callback {
        /**
         * Receives the slot names from the reply; an empty array means the server turned ads off.
         */
        void onGetKGs(String[] ads);

        /**
         * Called for network errors and for replies that fail to parse.
         */
        void onFailure();
    }

    /**
     * Optional observer: onResult ends every outcome, after onSucess or onFailure when those are
     * called.
     */
    public interface Listener {
        void onResult();

        void onSucess();

        void onFailure();
    }

    /*
     * 静态方法，常量
     */
    public static final class Companion {
        public final String getWJJ() {
            return KGSManager.WJJ;
        }

        public final String getGJX() {
            return KGSManager.GJX;
        }

        public final String getTZL() {
            return KGSManager.TZL;
        }

        public final String getTCSP() {
            return KGSManager.TCSP;
        }

        public final String getKP() {
            return KGSManager.KP;
        }

        public final String getXXL() {
            return KGSManager.XXL;
        }

        public final String getGIFT() {
            return KGSManager.GIFT;
        }

        public final String getWORD() {
            return KGSManager.WORD;
        }

        public final String getMONEY() {
            return KGSManager.MONEY;
        }

        public final String getJSQYS() {
            return KGSManager.JSQYS;
        }

        public final String getWEBVIEW() {
            return KGSManager.WEBVIEW;
        }

        public final String getYYCG() {
            return KGSManager.YYCG;
        }

        public final String getZHOULI() {
            return KGSManager.ZHOULI;
        }

        public final String getTXGJ() {
            return KGSManager.TXGJ;
        }

        public final String getXIONGZHANG() {
            return KGSManager.XIONGZHANG;
        }

        public final String getMAP() {
            return KGSManager.MAP;
        }

        public final String getTXGDT() {
            return KGSManager.TXGDT;
        }

        public final String getWEATHRT() {
            return KGSManager.WEATHRT;
        }

        public final String getSCREENCAP() {
            return KGSManager.SCREENCAP;
        }

        public final String getCLEAN() {
            return KGSManager.CLEAN;
        }

        public final String getGDT() {
            return KGSManager.GDT;
        }

        /**
         * Returns the status held in memory, without the SharePreMgr fallback that getKGStatus
         * uses.
         */
        public final String getSSwitchStatus() {
            return KGSManager.sSwitchStatus;
        }

        public final void setSSwitchStatus(String pStatusString) {
            KGSManager.sSwitchStatus = pStatusString;
        }

        /**
         * Returns false for every slot while the market delay flag is set. Otherwise it loads the
         * status from SharePreMgr if the static copy is empty; with still no status, a slot is
         * open only when no request has failed and the network is available. With a status, the
         * slot is open when O0000OOo.O000000o returns false for the status and pAdname.
         */
        public final boolean getKGStatus(String pAdname, Context pContext) {
            boolean delayOpenByMtk = MtkMgr.isDelayOpenByMtk(pContext);

            if (delayOpenByMtk) {
                Log.w(TAG, "channel:" + MtkMgr.getUmengChannel(pContext) + " 延时打开");
                return false;
            }
            boolean isOpen = false;
            if (TextUtils.isEmpty(sSwitchStatus)) {
                // Caches the stored copy in the static field so later calls skip the read.
                sSwitchStatus = SharePreMgr.getKGgSwitch(pContext);
            }
            if (TextUtils.isEmpty(sSwitchStatus)) {
                // For example, on first launch before any reply isRequestError is still true, so
                // every slot is closed.
                if (!isRequestError && NetWorkUtils.isNetworkAvaialble(pContext)) {
                    isOpen = true;
                } else {
                    isOpen = false;
                }
            } else {
                isOpen = !O0000OOo.O000000o((CharSequence) sSwitchStatus, (CharSequence) pAdname, false, 2, (Object) null);
            }
            Log.w(TAG, "channel:" + MtkMgr.getUmengChannel(pContext) + " " + pAdname + ":" + isOpen);

            Log.w(TAG, "isRequestError:" + isRequestError + " " + sSwitchStatus);
            return isOpen;
        }

        /**
         * Private, so the only instance is the one the static block creates.
         */
        private Companion() {

        }
    }
}
