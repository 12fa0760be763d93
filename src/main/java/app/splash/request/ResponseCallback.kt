/*
 * Handles the outcome of the splash ad network request for a SplashLoader. A failure, an empty
 * body, a parse error or a status code other than 200 or 4022044 is logged as a flash_pullfailed
 * event and falls back to controller.loadFromCache(). A 200 response is cached through
 * controller.source and shown with controller.showAd. The parsed BeanResponse is stored in
 * controller.response, which loadFromCache replays instead of reading the cache whenever it is
 * non-null.
 */
package app.splash.request

import android.util.Log
import com.zenvivel.umlibrary.UMPostUtils
import com.google.gson.Gson
import com.vallelia.news.splashlibrary.bean.BeanResponse
import f0.ResponseListener

/**
 * 网路请求回调
 */
class ResponseCallback(val controller: SplashLoader) : ResponseListener {

    override fun onFail(errMsg: String) {
        if (controller.view != null) {
            val error = HashMap<String, String>()
            error["error"] = errMsg
            UMPostUtils.onEventMap(controller.view!!.context, "flash_pullfailed", error)
            Log.e("DOSPLASH", errMsg)
            controller.loadFromCache()
        } else
            controller.view?.onError("onFail View  Is NULL")
    }

    override fun onSuccess(json: String?) {
        if (controller.view != null) {
            // Only the empty string counts as no body here; a null json passes this check, and any
            // exception from parsing onward is caught below and falls back to the cache.
            if (json != "") {
                try {
                    UMPostUtils.onEvent(controller.view!!.context, "flash_pullsucceed")
                    val gson = Gson()
                    controller.response = gson.fromJson(json, BeanResponse::class.java)
                    // Called before the status switch so the version flag is recorded on the first
                    // response; it returns false only when a stored version code is below the
                    // app's current one.
                    val isUseVersion = SplashLoader.updateVersionFlag(controller)
                    when (controller.response!!.statusCode) {
                        200 -> {
                            // The raw JSON string is saved, not the parsed object.
                            controller.source!!.saveCache(controller.view!!.context, json)
                            try {
                                controller.showAd(controller.response!!, false)
                            } catch (e: Exception) {
                                // A showAd failure on the 200 path is reported to the view and
                                // does not fall back to the cache.
                                e.printStackTrace()
                                controller.view!!.onError(e.message!!)
                            }
                        }

                        // After an app upgrade (isUseVersion false) the fresh response is dropped
                        // so that loadFromCache reads the stored cache instead of replaying it;
                        // otherwise no ad is shown.
                        4022044 -> {
                            if (!isUseVersion) {
                                controller.response = null
                                controller.loadFromCache()
                            } else
                                controller.view!!.onError("AD SWITCH OFF")
                        }

                        else -> {
                            val error = HashMap<String, String>()
                            // Example: statusCode 500 with errorMsg "x" gives "Response: code:500
                            // msg:x"; such a response is not saved to the cache.
                            error["error"] = "Response: code:" + controller.response!!.statusCode + " msg:" + controller.response!!.errorMsg
                            UMPostUtils.onEventMap(controller.view!!.context, "flash_pullfailed", error)
                            controller.loadFromCache()
                        }
                    }
                } catch (e: Exception) {
                    val error = HashMap<String, String>()
                    error["error"] = e.message.toString()
                    UMPostUtils.onEventMap(controller.view!!.context, "flash_pullfailed", error)
                    Log.e("DOSPLASH", "JSONException:" + e.message)
                    controller.loadFromCache()
                }
            } else {
                val error = HashMap<String, String>()
                error["error"] = " ResponseJson is NULL"
                UMPostUtils.onEventMap(controller.view!!.context, "flash_pullfailed", error)
                Log.e("DOSPLASH", "ResponseJson is NULL")
                controller.loadFromCache()
            }
        } else
            controller.view?.onError("onSuccess View  Is NULL")
    }
}
