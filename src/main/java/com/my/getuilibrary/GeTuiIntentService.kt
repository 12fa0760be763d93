/*
 * Handles the push SDK's service callbacks and turns each transparent message payload into an
 * action. onReceiveMessageData parses the payload as JSON and hands off to sendKsPush,
 * launchWxMiniProgram or openApp, depending on openMode. openApp may call resolveBrowser to choose
 * a browser for its fallback. The handlers share no state: each reads its fields from the JSON it
 * is given and starts an activity or sends a request through the given context.
 */
package com.my.getuilibrary

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.FeedbackCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.igexin.sdk.message.SetTagCmdMessage
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.json.JSONObject

class GeTuiIntentService : GTIntentService() {
    override fun onReceiveClientId(context: Context, clientid: String) {
        Log.e("GETUI", "onReceiveClientId -> clientid = $clientid")
    }


    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        val taskid = msg.taskId
        val messageid = msg.messageId
        val payload = msg.payload

        val data: ByteArray? = payload
        if (data == null) {
            Log.e("GETUI", "receiver payload = null")
        } else {

            val content = String(data)
            var json: JSONObject
            try {
                json = JSONObject(content)
//                {"openMode":"ks","pid":"...","str":"..."}
//                {"openMode":"wx","wxUserName":"...","wxPath":"..."}//wxPath可为空
//                {"openMode":"app","url":"...","uri":"..."}
                val openMode = json.getString("openMode")
                // A missing openMode key throws and lands in the catch below. An unrecognised
                // value matches no branch, so the message is dropped silently.
                when (openMode) {
                    "ks" -> sendKsPush(context, json)
                    "wx" -> launchWxMiniProgram(context, json)
                    "app" -> openApp(context,json)
                }
            } catch (e: Exception) {
                // This catch also gets exceptions that the handlers let escape, such as a
                // non-numeric pid in sendKsPush or a failed startActivity, so those are logged as
                // a JSON error too.
                e.printStackTrace()
                Log.e("GETUI", "JSONObject Error")
            }
        }
    }

    override fun onReceiveOnlineState(context: Context, online: Boolean) {}

    override fun onReceiveCommandResult(context: Context, cmdMessage: GTCmdMessage) {
        val action = cmdMessage.action
        // 10009: 设置标签结果, 10006: 第三方回执
        if (action == 10009) {
            val stag = cmdMessage as SetTagCmdMessage
            val sn = stag.sn
            val code = stag.code
        } else if (action == 10006) {
            val feedback = cmdMessage as FeedbackCmdMessage
            val appid = feedback.appid
            val taskid = feedback.taskId
            val actionid = feedback.actionId
            val result = feedback.result
            val timestamp = feedback.timeStamp
            val cid = feedback.clientId
        }
    }

    override fun onNotificationMessageArrived(context: Context, msg: GTNotificationMessage) {}

    override fun onNotificationMessageClicked(context: Context, msg: GTNotificationMessage) {}

    override fun onReceiveServicePid(context: Context, pid: Int) {
        Log.d("GETUI", "onReceiveServicePid -> $pid")
    }
//    {"openMode":"ks","pid":"...","str":"..."}
    fun sendKsPush(context: Context, json: JSONObject){
        val pid: String
        val str: String
        // Both keys are required; if either is missing, the method returns without starting
        // anything. Spaces are stripped from both values and newlines from str, so " 12 3" becomes
        // "123".
        try {
            //这个message中包括一个pid 一个str  str参数字符串中  json需要转义
            pid = json.getString("pid").replace(" ","")
            str = json.getString("str").replace(" ","").replace("\n","")
        }catch (e:Exception){
            e.printStackTrace()
            return
        }
        // An empty pid, for example one made only of spaces, skips the launch. A non-empty pid
        // that is not a number makes toLong throw, and that exception propagates to
        // onReceiveMessageData's catch.
        if (pid != "") {
            val intent = Intent()
            intent.setAction("com.kwad.content.ACTION_PUSH");
            intent.putExtra("posId", pid.toLong());
            intent.putExtra("pushStr", str);//json转义后
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    //{"openMode":"wx","wxUserName":"...","wxPath":"..."}//wxPath可为空
    fun launchWxMiniProgram(context: Context, json: JSONObject){
        // Any failure here, including a missing wxUserName or wxPath key or absent manifest
        // meta-data, is caught at the bottom and nothing is sent; wxPath may be empty but the key
        // must exist.
        try {
            val wxUserName = json.getString("wxUserName")
            val wxPath = json.getString("wxPath")

            val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // The app id comes from the manifest meta-data entry WX_APPID; without it only an
            // error is logged.
            val appId = appInfo.metaData.getString("WX_APPID")
            if(appId != null){
                val api = WXAPIFactory.createWXAPI(this, appId)
                //为了区分不同类型的消息，所以实例化不同的Req子类
                //实例化小程序跳转类
                val launchMiniProgramReq = WXLaunchMiniProgram.Req()

                //填入app的原始Id
                launchMiniProgramReq.userName = wxUserName

                //填入分享出来的路径,如果你的小程序地址没有额外参数,可以不需要填写,null不影响功能使用,这里可以使用","分割
                val path = wxPath.replace(" ","").replace("\n","")
                // A path that is empty once spaces and newlines are removed is sent as an empty
                // string.
                if (path == " " || path == "") {
                    launchMiniProgramReq.path = ""
                } else {
                    launchMiniProgramReq.path = wxPath
                }

                //正式版 WXMiniProgramType.RELEASE  测试版 WXMiniProgramType.TEST  预览版  WXMiniProgramType.PREVIEW
                launchMiniProgramReq.miniprogramType = 0 //正式版；可选打开 开发版，体验版和正式版
                api.sendReq(launchMiniProgramReq)
            } else {
                Log.e("GETUI","没有获取到WX_APPID")
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Both keys must be present or the method returns early. Because flag is set only in the
     * catch, an empty uri means no launch is attempted and flag stays false, so
     * {"uri":"","url":"..."} opens nothing.
     */
    fun openApp(context: Context, json: JSONObject){
        // 仅当通过uri打开应用失败时才回退到浏览器打开url
        var flag = false
        val url: String
        val uri: String
        try {
            url = json.getString("url")
            uri = json.getString("uri")
        }catch (e:Exception){
            e.printStackTrace()
            return
        }
        try {
            if (!TextUtils.isEmpty(uri)) {
                val openAppIntent = Intent()
                openAppIntent.setAction("android.intent.action.VIEW")
                openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Spaces and newlines are removed from the uri before parsing, while the url
                // fallback below is only trimmed at its ends.
                val contentUrl = Uri.parse(uri.replace(" ","").replace("\n",""))
                openAppIntent.setData(contentUrl)
                context.startActivity(openAppIntent)
            }
        }catch (e:Exception){
            // Typically thrown as ActivityNotFoundException when no activity can handle the uri,
            // which is what enables the url fallback.
            flag = true
            e.printStackTrace()
        }

        if (!TextUtils.isEmpty(url) && flag) {
            val uri = Uri.parse(url.trim())
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                // Pins the intent to the browser chosen by resolveBrowser. If none is found, the
                // !! throws and the catch starts the same intent without a component, leaving the
                // choice to the system.
                val resolveInfo = resolveBrowser(context)
                val b_packageName = resolveInfo!!.activityInfo.packageName
                val b_className = resolveInfo.activityInfo.name
                intent.setComponent(ComponentName(b_packageName, b_className))
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                context.startActivity(intent)
            }
        }
    }

    /**
     * Queries activities for a browsable VIEW intent on an http address and returns the first one
     * belonging to a system app, otherwise the first match, or null when nothing matches.
     */
    fun resolveBrowser(context: Context): ResolveInfo? {
        val packageManager = context.packageManager
        val testIntent = Intent(Intent.ACTION_VIEW)
        testIntent.addCategory(Intent.CATEGORY_BROWSABLE)
        testIntent.setData(Uri.parse("http://www.baidu.com/"))
        val list = packageManager.queryIntentActivities(
            testIntent,
            PackageManager.MATCH_DEFAULT_ONLY
        ) as ArrayList<ResolveInfo>
        var resolveInfo: ResolveInfo? = null
        if (!list.isEmpty()) {
            for (ri in list) {
                if ((ri.activityInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    resolveInfo = ri
                    break
                }
            }
            if (resolveInfo == null) {
                resolveInfo = list[0]
            }
        }
        return resolveInfo
    }
}
