/*
 * Routes analytics and crash reporting calls from the app to the Umeng SDK through one singleton.
 * The init and initAuto overloads differ only in whether an app key and channel are passed,
 * whether page collection is MANUAL or AUTO, and whether an OAID callback is attached. Under
 * MANUAL collection, callers report pages themselves through onPageStart/onPageEnd or the fragment
 * lifecycle methods. The only state kept here is debugLog, which setDebugLog sets and which
 * onEvent and onEventMap read to echo events to Logcat.
 */
package com.zenvivel.umlibrary

import android.content.Context
import android.util.Log
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.umcrash.UMCrash

object UMPostUtils {

    private val tag = "MobclickAgent"

    /**
     * Off by default, so events are echoed to Logcat only after setDebugLog(true) has been called.
     */
    private var debugLog = false

    fun init(application: Context) {
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
        UMConfigure.setProcessEvent(true)
    }

    /**
     * 自动页面统计
     */
    fun initAuto(application: Context) {
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
    }

    fun onActivityPause(context: Context) {
        MobclickAgent.onPause(context)
    }

    fun onActivityResume(context: Context) {
        MobclickAgent.onResume(context)
    }

    fun onEvent(context: Context, statisticsName: String) {
        MobclickAgent.onEvent(context, statisticsName)
        if (debugLog) {
            Log.e(tag, "val:[${statisticsName}]")
        }
    }

    fun onEventMap(context: Context, statisticsName: String, map: Map<String, String?>) {
        MobclickAgent.onEvent(context, statisticsName, map)
        if (debugLog) {
            // Example: the event "click" with the map {a=1, b=null} logs "map:click-[a -> 1],[b ->
            // null]," with a trailing comma, and null values print as "null".
            val buffer = StringBuffer()
            map.entries.forEach {
                buffer.append("[${it.key} -> ${it.value}],")
            }
            Log.e(tag, "map:${statisticsName}-${buffer}")
        }
    }

    /**
     * Ends the named page and then pauses the session, which reverses the order used in
     * onFragmentResume.
     */
    fun onFragmentPause(context: Context, pageName: String) {
        MobclickAgent.onPageEnd(pageName)
        MobclickAgent.onPause(context)
    }

    fun onFragmentResume(context: Context, pageName: String) {
        MobclickAgent.onPageStart(pageName)
        MobclickAgent.onResume(context)
    }

    fun onKillProcess(context: Context) {
        MobclickAgent.onKillProcess(context)
    }

    fun onPageEnd(pageName: String) {
        MobclickAgent.onPageEnd(pageName)
    }

    fun onPageStart(pageName: String) {
        MobclickAgent.onPageStart(pageName)
    }

    fun onReportError(e: Throwable, type: String) {
        UMCrash.generateCustomLog(e, type)
    }

    fun onReportError(e: String, type: String) {
        UMCrash.generateCustomLog(e, type)
    }


    fun preInit(application: Context, appkey: String, channel: String) {
        UMConfigure.preInit(application, appkey, channel)
    }

    fun setDebugLog(debugLog: Boolean) {
        UMConfigure.setLogEnabled(debugLog)
        // The object name is needed here because the parameter has the same name as the property
        // and would otherwise be the target.
        UMPostUtils.debugLog = debugLog
    }

    /**
     * This only turns encryption on, and nothing in this object turns it off.
     */
    fun setEncryptEnabled() {
        UMConfigure.setEncryptEnabled(true)
    }

    fun submitPolicyGrant(application: Context, granted: Boolean) {
        UMConfigure.submitPolicyGrantResult(application, granted)
    }

    interface OnGetOaidCallback {
        fun onResult(oaid: String)
    }

    fun init(application: Context, callback: OnGetOaidCallback) {
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
        UMConfigure.setProcessEvent(true)
        UMConfigure.getOaid(application) { value -> dispatchOaid(callback, value) }
    }

    @JvmStatic
    fun dispatchOaid(callback: OnGetOaidCallback, value: String?) {
        Log.e("UM", "oaid=$value")
        if (value == null) {
            callback.onResult("")
        } else {
            callback.onResult(value)
        }
    }

    fun initAuto(application: Context, appkey: String, channel: String) {
        UMConfigure.init(application, appkey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true)//支持多进程打点
    }

    fun init(application: Context, appkey: String, channel: String) {
        UMConfigure.init(application, appkey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        UMConfigure.setProcessEvent(true)//支持多进程打点
    }
}
