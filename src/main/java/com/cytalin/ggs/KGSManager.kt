/*
 * Fetches a list of switch names from a server for this package, channel and version code, keeps
 * it in memory and in shared preferences, and answers whether a named switch is on.
 * initSwitchState runs fetch, and its callback either stores the array's string form in
 * sSwitchStatus and clears isRequestError, or sets that flag on failure. An optional Listener is
 * told the outcome. getKGStatus reads the shared companion state and loads it from preferences
 * when memory is empty, so it also answers before any fetch. Constructing a manager also starts
 * MtkMgr's market-delay check.
 */
package com.cytalin.ggs

import android.content.Context
import android.text.TextUtils
import android.util.Log
import request.GetRequest
import cache.CacheMode
import callback.ToggleHost
import java.util.Arrays
import org.json.JSONObject
import response.HttpResponse

class KGSManager(private val mContext: Context, private val mPackageName: String,
                 private val mChannel: String, private val mVersionCode: Int) {

    /**
     * Set by the one-argument initSwitchState and kept for later calls of the no-argument
     * overload.
     */
    private var mListener: Listener? = null

    init {
        Log.e("kotlin", "KGSManager init")
        MtkMgr.checkMktDelay(mContext)
    }

    /**
     * Skips the cache and reports each response through exactly one of onGetKGs or onFailure.
     */
    fun fetch(callback: Callback) {
        val url = SERVER + "?packageName=" + mPackageName + "&channel=" + mChannel +
                "&version=" + mVersionCode
        val getRequest = GetRequest<String>(url)
                .cacheMode(CacheMode.NO_CACHE)
        getRequest.execute(object : ToggleHost() {
            override fun onError(response: HttpResponse<String?>?) {
                super.onError(response)
                callback!!.onFailure()
            }

            override fun onSuccess(response: HttpResponse<String?>?) {
                val body = response?.body
                try {
                    // A body that is not JSON, lacks "open", or has "open" true without a "data"
                    // array throws and ends in onFailure through the catch below.
                    val resultJo = JSONObject(body)
                    val open = resultJo.getBoolean("open")
                    if (open) {
                        var jonsary = resultJo.getJSONArray("data")
                        // For example, data ["kp","gift"] yields the array ["kp","gift"] in the
                        // same order.
                        val result = Array<String>(jonsary.length(), { "" } )
                        for (i in 0..jonsary.length() - 1) {
                            result[i] = jonsary.getString(i)
                        }
                        Log.e("kotlin", Arrays.toString(result))
                        callback.onGetKGs(result)
                    } else {
                        // A closed response is a success with an empty array, not a failure.
                        callback.onGetKGs(Array<String>(0, {""}))
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onFailure()
                }
            }

        })
    }

    interface Listener {
        fun onSucess()
        fun onFailure()
        fun onResult()
    }

    fun initSwitchState(listener: Listener) {
        this.mListener = listener
        initSwitchState()
    }


    fun initSwitchState() {
        Log.e("kotlin", "initSwitchState")
        fetch(object:Callback {
            override fun onFailure() {
                // Only the flag changes, so a status stored by an earlier fetch stays in use.
                isRequestError = true
                if (mListener != null) {
                    mListener!!.onFailure()
                    mListener!!.onResult()
                }
            }
            override fun onGetKGs(ads: Array<String>) {
                try {
                    // Arrays.toString turns an empty array into "[]", so the closed case still
                    // passes this check and stores "[]". That value matches no name and leaves
                    // every switch on.
                    if (!TextUtils.isEmpty(Arrays.toString(ads))) {
                        // The stored form looks like "[kp, gift]", which isEquals later splits
                        // back into names.
                        sSwitchStatus = Arrays.toString(ads)
                        SharePreMgr.setKGgSwitch(mContext, sSwitchStatus)
                        isRequestError = false
                        if (mListener != null) {
                            mListener!!.onSucess()
                            mListener!!.onResult()
                        }
                    }
                }catch (e:Exception) {
                    mListener!!.onResult()
                    e.printStackTrace()
                }
            }
        })
    }

    companion object {
        private val TAG = KGSManager::class.java!!.getName()

        private val SERVER = "http://ctrl.example:13006/server/dadata"
        val WJJ = "wjj"
        val GJX = "gjx"
        val TZL = "tzl"
        val TCSP = "tcsp"
        val KP = "kp"
        val XXL = "xxl"
        val GIFT = "gift"
        val WORD = "word"
        val MONEY = "money"
        val JSQYS = "jsqys"
        val WEBVIEW = "webview"
        val YYCG = "yycg"
        val ZHOULI = "zhouli"
        val TXGJ = "txgj"
        val XIONGZHANG = "xiongzhang"
        val MAP = "map"
        val TXGDT = "txgdt"
        val WEATHRT = "weather"

        val SCREENCAP = "screencap"
        val CLEAN = "oneclean"
        val GDT = "gdtad"
        val Game = "game"
        val Integral = "integral"
        var Tableplaque = "tableplaque"
        val OneLock80 = "lock80"
        val Annie = "annie"
        val FBYS = "fbys"
        val REWARDVIDEO = "rewardvideo"
        val NATIVEEXPRESS = "nativeexpress"
        var FULLSCREEN_VIDEO = "fullvideo"

        var sSwitchStatus = ""
        /**
         * Starts true, so until a fetch succeeds, an empty status reads as every switch off.
         */
        private var isRequestError = true

        val PROJECTION_BANNER = "projectionbanner"
        val PROJECTION_TAG = "projectiontag"
        val PROJECTION_GIFT = "projectiongift"
        val FEEDBACK = "feedback"
        val PUSH = "push"
        val PRIVATEDOMAIN = "privatedomain"

        val NEWS = "news"

        private fun isEquals(adName: String, switchStatus: String): Boolean {
            // Removes the brackets and splits on commas, so "[kp, gift]" becomes "kp" and " gift".
            // Both sides are trimmed before the exact comparison, so "gift" matches, but "kp" does
            // not match "kpx".
            val titleArr = switchStatus.replace("[", "").replace("]", "").split(",")
            for (aTitleArr in titleArr) {
                if (aTitleArr.trim() == adName.trim()) {
                    return true
                }
            }
            return false
        }

        // A name listed in the switch status turns that switch off
        fun getKGStatus(adname: String, context: Context): Boolean {
            // The market delay keeps every switch off until it ends
            if (MtkMgr.isDelayOpenByMtk(context)) {
                Log.w(TAG, "channel:" + MtkMgr.getUmengChannel(context) + " delayed")
                return false
            }
            // On by default; with a non-empty status, only the listed names are turned off.
            var status = true
            if (TextUtils.isEmpty(sSwitchStatus)) {
                // Falls back to the last value saved by a successful fetch when memory is empty,
                // for example in a new process.
                sSwitchStatus = SharePreMgr.getKGgSwitch(context)
            }
            if (TextUtils.isEmpty(sSwitchStatus)) {
                // With no status stored anywhere, the switch is off if no request has succeeded or
                // the network is down; otherwise it stays on.
                if (isRequestError || !vendor.NetworkUtils.isNetworkAvailable(context)) {
                    status = false
                }
            } else {
                // With status "[kp, gift]", "kp" gives false and "news" gives true.
                status = !isEquals(adname, sSwitchStatus)
            }
            Log.w(TAG, "channel:" + MtkMgr.getUmengChannel(context) + " " +
                    String.format("%s:%s", adname, status))
            Log.w(TAG, String.format("isRequestError:%s %s", isRequestError, sSwitchStatus))
            return status
        }
    }


    /**
     * fetch calls this once per response: onGetKGs with the names, or an empty array when closed,
     * and onFailure for errors.
     */
    interface Callback {
        fun onFailure()
        fun onGetKGs(ads: Array<String>)
    }
}
