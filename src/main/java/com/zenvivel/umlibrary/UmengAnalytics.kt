/*
 * Wraps the Umeng UMConfigure and MobclickAgent SDKs in one singleton for page, activity and event
 * analytics. init configures the SDK only when the current process name equals the package name,
 * which is found by matching this process's pid against the running app processes. Page and
 * activity calls pass straight through, and onPageResume and onPagePause pair a page call with an
 * activity call. A shared logEnabled flag, set by setLogEnabled, decides whether event calls also
 * write to Logcat.
 */
package com.zenvivel.umlibrary

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.util.Log

import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

object UmengAnalytics {
    private val TAG = "MobclickAgent"
    private var logEnabled = false
    //初始化友盟，只在主进程中执行
    fun init(application: Context){
        if (isMainProcess(application)) {
            // Any process whose name differs from the package name returns without configuring the
            // SDK or setting the scenario type.
            UMConfigure.init(application, 1, null)
            MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL)
        }
    }

    private fun isMainProcess(context: Context): Boolean {
        val application = context.applicationContext
        val mainProcessName = application.packageName
        val processName = getProcessName(context)
        return mainProcessName == processName
    }

    private fun getProcessName(context: Context): String {
        val pid = Process.myPid()
        var processName = ""
        val manager = context.applicationContext
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // If several entries matched, the last one would win; with no match, the empty default is
        // returned and isMainProcess reports false.
        for (process in manager.runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName
            }
        }
        return processName
    }

    /**
     * 开启或关闭日志输出。
     *
     * @param enabled true to enable logging, false to disable logging.
     */
    fun setLogEnabled(enabled: Boolean) {
        UMConfigure.setLogEnabled(enabled)
        // The flag gates only this wrapper's own event logging, while UMConfigure receives the
        // same value for the SDK's logs.
        logEnabled = enabled
    }

    /**
     * 记录用户进入的页面。
     *
     * @param pageName<br></br>
     * 用户所处页面的名称。<br></br>
     */
    fun onPageStart(pageName: String) {
        MobclickAgent.onPageStart(pageName)
    }

    /**
     * 记录用户退出的页面。
     *
     * @param pageName<br></br>
     * 用户所处页面的名称。<br></br>
     */
    fun onPageEnd(pageName: String) {
        MobclickAgent.onPageEnd(pageName)
    }

    /**
     * 在 Activity 中的 onResume 中增加本方法调用或者在基类中实现。
     *
     * @param context
     * 调用统计接口页面的 Context 实例
     * @param pageName<br></br>
     * 用户所处页面的名称。<br></br>
     *
     */
    fun onPageResume(context: Context, pageName: String) {
        // The page starts before the activity resumes, and onPagePause reverses this by ending the
        // page before pausing the activity, so the two calls nest.
        onPageStart(pageName)
        onActivityResume(context)
    }

    /**
     * 在 Activity 中的 onPause 中增加本方法调用或者在基类中实现。
     *
     * @param context
     * 调用统计接口页面的 Context 实例
     * @param pageName <br></br>
     * 用户所处页面的名称。<br></br>
     */
    fun onPagePause(context: Context, pageName: String) {
        onPageEnd(pageName)
        onActivityPause(context)
    }

    /**
     * 在 Activity 的 onPause 中，调用本方法。
     *
     * @param context
     */
    fun onActivityPause(context: Context) {
        MobclickAgent.onPause(context)
    }

    /**
     * 在 Activity 的 onResume 中，调用本方法。
     *
     * @param context
     */
    fun onActivityResume(context: Context) {
        MobclickAgent.onResume(context)
    }

    /**
     * 统计事件。
     *
     * @param context
     * @param statisticsName
     */
    fun onEvent(context: Context, statisticsName: String) {
        MobclickAgent.onEvent(context, statisticsName)

        // The event is sent to the SDK whether or not logging is on.
        if (logEnabled) {
            Log.e(TAG, "val:[$statisticsName]")
        }
    }

    /**
     * 带参数统计事件。
     *
     * @param context
     * @param statisticsName
     * @param map
     * 参数的 key 和 value
     */
    fun onEventWithMap(context: Context, statisticsName: String, map: Map<String, String>) {
        MobclickAgent.onEvent(context, statisticsName, map)

        if (logEnabled) {
            // Each pair is followed by a comma, so {a=1, b=2} logs "map:name-[a -> 1],[b -> 2],"
            // and an empty map logs "map:name-".
            var buffer = StringBuffer()
            for (entry in map.entries) {
                buffer.append("[${entry.key} -> ${entry.value}],");
            }
            Log.e(TAG, "map:$statisticsName-$buffer")
        }
    }
}
