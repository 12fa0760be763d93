/*
 * Chooses and displays a splash ad from the single stored BeanResponse. It picks one entry of
 * response.data in round-robin order, using an index kept in SharedPreferences, and asks the
 * SplashView to load either a third-party SDK ad or a self-run ad from that entry.
 * ResponseCallback fills response and calls showAd or loadFromCache. retry increments sdkIndex and
 * replays the held response, moving through an SDK sequence until it runs out. release cancels and
 * destroys source and resets sdkIndex.
 */
package app.splash.request

import android.content.Context
import com.zenvivel.umlibrary.UMPostUtils
import com.vallelia.news.splashlibrary.bean.BeanResponse
import vendor.AppVersion
import app.device.EditorCompat
import app.splash.view.SplashView
import g0.SplashSource
import java.lang.reflect.InvocationTargetException
import java.util.HashMap

/**
 * 加载处理
 */
class SplashLoader : SplashSource() {
    /**
     * Counts retries on the current response; it picks the SDK inside a THREE_PARTY_SEQUENCE list
     * and decides when a single-SDK entry gives way to the old self ad.
     */
    private var sdkIndex: Int = 0

    //存下所有广告请求响应 唯一一个存响应的地方
    var response: BeanResponse? = null
    var source: SplashSource? = null
    var view: SplashView? = null

    /**
     * No new request is made: the held response is replayed as cached, and the only changes
     * between attempts are the higher sdkIndex and the persisted entry index that showAd advances.
     */
    override fun retry() {
        sdkIndex++
        loadFromCache()
    }

    /**
     * The cache is read only when no response is held and a view exists; with neither a held nor a
     * cached response the view gets "NoCache".
     */
    fun loadFromCache() {
        if (response == null && view != null)
            response = source?.getCache(view!!.context)
        if (response != null)
            showAd(response!!, true)
        else
            view!!.onError("NoCache")
    }

    /**
     * If any step throws, the file, line and method of the first stack frame are sent in a
     * flash_failed event.
     */
    override fun release() {
        try {
            if (source != null) {
                source!!.cancel()
                source!!.destroy()
                source = null
            }
            sdkIndex = 0
        } catch (e: Exception) {
            e.printStackTrace()
            val element = e.stackTrace[0]
            val map = HashMap<String, String>()
            map["detachError"] = "File=" + element.fileName + "-" + "Line=" + element.lineNumber + "-" + "Method=" + element.methodName
            UMPostUtils.onEventMap(view!!.context, "flash_failed", map)
        }
    }

    /**
     * 切换广告数据 开始广告展示
     */
    internal fun showAd(response: BeanResponse, isCache: Boolean) {
        if (response.data.size > 0) {
            var key = view!!.context.getSharedPreferences("zenvivel_config", 0).getInt("splashlunboIndex", 0)
            // The stored index wraps to 0 past the last entry: with 3 entries a stored 3 becomes
            // 0, and then 1 is saved.
            if (key > response.data.size - 1) key = 0
            if (response.data[key].isAdIsOpen) {
                // key + 1 is saved before the ad is shown, so each showAd call, including retries
                // and cache replays, moves the next call to the following entry, even when this
                // one fails.
                val editor = view!!.context.getSharedPreferences("zenvivel_config", Context.MODE_PRIVATE).edit().putInt("splashlunboIndex", key + 1)
                // 优先通过反射调用 apply()，否则 commit()
                val applyMethod = EditorCompat.applyMethod
                var applied = false
                // apply is used when EditorCompat provides it; if it is missing, or invoking it
                // throws an access or invocation exception, commit writes synchronously.
                if (applyMethod != null) {
                    try {
                        applyMethod.invoke(editor)
                        applied = true
                    } catch (e: IllegalAccessException) {
                    } catch (e: InvocationTargetException) {
                    }
                }
                if (!applied)
                    editor.commit()
                try {
                    when (val supportType = response.data[key].adSupportType) {
                        "FIRST_GDT", "GDT", "BAIDU", "TOUTIAO", "KS" -> {
                            if (isCache)
                                UMPostUtils.onEvent(view!!.context, "flash_cache_sdk")
                            else
                                UMPostUtils.onEvent(view!!.context, "flash_pullsucceedsdk")
                            // sdkIndex is compared with the number of data entries, not with a
                            // list of SDKs: with 2 entries, sdkIndex 0 and 1 load supportType and
                            // 2 switches to the old self ad.
                            if (sdkIndex > response.data.size - 1)
                                showOldSelfAd(response, key)
                            else
                                view!!.loadSplashAd(supportType!!)
                        }
                        "THREE_PARTY_SEQUENCE" -> {
                            if (response.data[key].extendDataMap == null) {
                                showSelfAd(response, key)
                            } else {
                                if (response.data[key].extendDataMap!!.containsKey("sequence")) {
                                    // A sequence of ["GDT","KS"] loads GDT first, KS after one
                                    // retry and the self ad after a second; a value that is not a
                                    // list makes the cast throw, which the catch below reports.
                                    val map = response.data[key].extendDataMap!!["sequence"] as ArrayList<String>
                                    if (sdkIndex < map.size) {
                                        if (isCache)
                                            UMPostUtils.onEvent(view!!.context, "flash_cache_sdk")
                                        else
                                            UMPostUtils.onEvent(view!!.context, "flash_pullsucceedsdk")
                                        val s = map[sdkIndex]
                                        view!!.loadSplashAd(s)
                                    } else {
                                        showSelfAd(response, key)
                                    }
                                } else {
                                    showSelfAd(response, key)
                                }
                            }
                        }
                        else -> showOldSelfAd(response, key)
                    }
                } catch (e: Exception) {
                    // Any failure while choosing or binding an ad, such as a missing key hit by
                    // !!, reaches the view through onError.
                    e.printStackTrace()
                    view!!.onError(e.message ?: e.toString())
                }
            } else {
                view!!.onError("AD Switch Close")
            }
        } else
            view!!.onError("Data Size IS 0")
    }

    /**
     * 显示自营广告
     */
    private fun showSelfAd(response: BeanResponse, key: Int) {
        val extendDataMap = response.data[key].extendDataMap!!["self"] as Map<String, String>
        val adVid = response.data[key].adVid
        // adVid must have at least six characters, or substring throws.
        val vid = adVid!!.substring(0, 6)
        val imgUrl = extendDataMap["mtImage"]
        val clickUrl = extendDataMap["mtUrl"]
        val packageName = extendDataMap["mtPackageName"]
        // "OPEN" binds only the click URL; any other mtType also requires mtName, mtPackageName
        // and mtIcon.
        if (extendDataMap["mtType"] == "OPEN") {
            view!!.bindGgClick(clickUrl!!, key, vid)
        } else
            view!!.bindGgClickWithExtras(clickUrl!!, extendDataMap["mtName"]!!, packageName!!, extendDataMap["mtIcon"]!!, key, vid)
        UMPostUtils.onEvent(view!!.context, "flash_ziying_show")
        view!!.loadImage(imgUrl!!, vid)
    }

    /**
     * 显示自营广告
     */
    private fun showOldSelfAd(response: BeanResponse, key: Int) {
        // Binds an ad the same way as showSelfAd but reads oldSelfDataMap and sends no
        // flash_ziying_show event; mtImage and mtUrl are required.
        val oldSelfDataMap = response.data[key].oldSelfDataMap
        val adverVid = response.data[key].adVid
        val advid = adverVid!!.substring(0, 6)
        val bitmap = oldSelfDataMap["mtImage"]!!
        val text = oldSelfDataMap["mtUrl"]!!
        val packageName = oldSelfDataMap["mtPackageName"]
        if (oldSelfDataMap["mtType"] == "OPEN") {
            view!!.bindGgClick(text, key, advid)
        } else
            view!!.bindGgClickWithExtras(text, oldSelfDataMap["mtName"]!!, packageName!!, oldSelfDataMap["mtIcon"]!!, key, advid)
        view!!.loadImage(bitmap, advid)
    }

    companion object {
        /**
         * On the first call this stores the current version code and returns true. Later calls
         * return false only when the stored code is below the current one. The flag is written
         * here only while it is absent, so after an upgrade the result stays false.
         */
        fun updateVersionFlag(controller: SplashLoader): Boolean {
            val versionName = controller.view!!.context.getSharedPreferences("zenvivel_config", 0).getInt("sp_version_flag", -1)
            if (versionName == -1) {
                val changeVersion = AppVersion.getVersionCode(controller.view!!.context)
                val editor = controller.view!!.context.getSharedPreferences("zenvivel_config", 0).edit().putInt("sp_version_flag", changeVersion)
                // 优先通过反射调用 apply()，否则 commit()
                val applyMethod = EditorCompat.applyMethod
                // A successful apply returns at once; the commit path reaches the same true below.
                if (applyMethod != null) {
                    try {
                        applyMethod.invoke(editor)
                        return true
                    } catch (e: IllegalAccessException) {
                    } catch (e: InvocationTargetException) {
                    }
                }
                editor.commit()
            } else if (versionName < AppVersion.getVersionCode(controller.view!!.context)) {
                return false
            }
            return true
        }
    }
}
