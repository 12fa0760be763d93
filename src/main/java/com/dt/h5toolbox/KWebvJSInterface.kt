package com.dt.h5toolbox

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface

import api.download.API_DownloadMgr

import appkit.util.DeviceInfo

import com.dt.h5toolbox.bean.CIconBean
import com.dt.h5toolbox.download.DownloadCallBack
import com.dt.h5toolbox.global.Constants
import com.dt.h5toolbox.global.SharedPre
import com.ralrotro.beautify.center.utils.BTCJsonUtils as JsonUtils
import com.dt.h5toolbox.utils.Utils
import com.floatwindow.rom.HuaweiRom
import com.floatwindow.rom.MeizuRom
import com.floatwindow.rom.MiuiRom
import com.floatwindow.rom.OppoRom
import com.floatwindow.rom.VivoRom
import com.lanvenor.autoupdater.util.AppUtils

import vendor.UrlOpener

import java.io.File

class KWebvJSInterface {
    @JvmField
    var mContext: Context
    @JvmField
    var mActivity: Activity? = null

    @JvmField
    var downloadPath: String? = null

    var lastClickDownloadTime: Long = 0

    constructor(context: Context) {
        this.mContext = context
    }

    constructor(context: Context, mActivity: Activity) {
        this.mContext = context
        this.mActivity = mActivity
        this.downloadPath = Constants.DOWNDIR
    }

    @JavascriptInterface
    fun sendMessage(message: String) {
    }

    @JavascriptInterface
    fun getDatas(): String? {
        try {
            return Utils.uploadXGInfo(this.mContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    @JavascriptInterface
    fun download(url: String, versionCode: String, packName: String, id: Int, type: Int, appName: String, icon: String) {
        if (System.currentTimeMillis() / 1000 - lastClickDownloadTime < 1) {
            return
        }
        lastClickDownloadTime = System.currentTimeMillis() / 1000
        if (!TextUtils.isEmpty(packName) && AppUtils.isAppInstalled(this.mContext, packName)) {
            val manager = mContext.packageManager
            try {
                val it = manager.getLaunchIntentForPackage(packName)
                if (it != null) {
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    mContext.startActivity(it)
                }
            } catch (e: Exception) {
            }
        } else {
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(packName)) {
                val apkName = packName + "_" + versionCode + ".apk"
                if (!isPlainFileName(apkName)) {
                    return
                }
                val downloadShowedPath = downloadPath + apkName
                val file = File(downloadShowedPath)
                if (file.exists()) {
                    try {
                        if (DeviceInfo.isValidApk(mContext, file.absolutePath)) {
                            DeviceInfo.installApkByActivity(mActivity, file.absolutePath)
                        } else {
                            file.delete()
                            downloadApk(url, appName, packName, downloadShowedPath, id, type, icon)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        file.delete()
                        downloadApk(url, appName, packName, downloadShowedPath, id, type, icon)
                    }
                } else {
                    downloadApk(url, appName, packName, downloadShowedPath, id, type, icon)
                }
            }
        }
    }

    private fun isPlainFileName(name: String): Boolean {
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name == File(name).name && name != "." && name != ".."
    }

    private fun downloadApk(url: String, appName: String, packName: String, downPath: String, id: Int, type: Int, icon: String) {
        if (API_DownloadMgr.getInstance() != null) {
            val callBack = DownloadCallBack(url, packName, downPath, mContext, id, type)
            API_DownloadMgr.getInstance().addNewDownload(url, appName, downPath, packName, icon, true, callBack, API_DownloadMgr.DL_TYPE.H5BOX, mContext, mActivity)
        } else {
            UrlOpener.openUrl(mContext, url)
        }
    }

    @JavascriptInterface
    fun isCreate(name: String, url: String, open: Int, icon: String, id: String?) {
        try {

            var shaUrl: String? = ""
            if (TextUtils.isEmpty(id)) {
                shaUrl = Utils.getSHA256StrJava(url)
            } else {
                shaUrl = id
            }
            val sharedPre = SharedPre.getCreateIconUrl(mContext)
            if (shaUrl == sharedPre) {
                return
            }

            cIconBean = CIconBean()
            cIconBean!!.icon = icon
            cIconBean!!.id = shaUrl
            cIconBean!!.name = name
            cIconBean!!.open = open
            cIconBean!!.url = url
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun moreOpen(more_url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(more_url))
            mContext.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun getAppList(): String? {
        var mAll: MutableList<String>? = null
        try {
            val mPm = mContext.packageManager
            val mInstalledAllApps = mPm.getInstalledPackages(PackageManager.GET_PERMISSIONS)
            if (mInstalledAllApps != null && !mInstalledAllApps.isEmpty()) {
                mAll = ArrayList()
                for (mPackageInfo in mInstalledAllApps) {
                    if ((mPackageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) <= 0) {
                        mAll.add(mPackageInfo.packageName)
                    }
                }
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        return if (mAll != null && !mAll.isEmpty()) JsonUtils.toJson(mAll) else null
    }

    @JavascriptInterface
    fun uploadInfo(): String? {
        try {
            return Utils.uploadInfo(mContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    fun jumpBigMarket(packName: String) {
        if (HuaweiRom.isHuawei()) {
            mActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("appmarket://details?id=$packName")))
        } else if (MiuiRom.isMiui()) {
            mActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packName")))
        } else if (VivoRom.isVivo()) {
            mActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("vivomarket://details?id=$packName")))
        } else if (OppoRom.isOppo()) {
            mActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packName")))
        } else if (MeizuRom.isMeizu()) {
            mActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("mstore://details?package_name=$packName")))
        }
    }


    @JavascriptInterface
    fun download(url: String, versionCode: String, packName: String, id: String, appName: String, icon: String, type: String, isRegist: Boolean) {
        if (System.currentTimeMillis() / 1000 - lastClickDownloadTime < 1) {
            return
        }
        lastClickDownloadTime = System.currentTimeMillis() / 1000

        if (!TextUtils.isEmpty(packName) && AppUtils.isAppInstalled(this.mContext, packName)) {
            val manager = mContext.packageManager
            try {
                val it = manager.getLaunchIntentForPackage(packName)
                if (it != null) {
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    mContext.startActivity(it)
                }
            } catch (e: Exception) {
            }
        } else {
            if (isRegist && "DIVERSION" == type) {
                jumpBigMarket(packName)
            } else {
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(packName)) {
                    val apkName = packName + "_" + versionCode + ".apk"
                    if (!isPlainFileName(apkName)) {
                        return
                    }
                    val downloadShowedPath = downloadPath + apkName
                    val file = File(downloadShowedPath)
                    if (file.exists()) {
                        try {
                            if (DeviceInfo.isValidApk(mContext, file.absolutePath)) {
                                DeviceInfo.installApkByActivity(mActivity, file.absolutePath)
                            } else {
                                file.delete()
                                downloadApk(url, appName, packName, downloadShowedPath, id, type, icon)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            file.delete()
                            downloadApk(url, appName, packName, downloadShowedPath, id, type, icon)
                        }

                    } else {
                        downloadApk(url, appName, packName, downloadShowedPath, id, type, icon)
                    }
                }
            }
        }
    }

    private fun downloadApk(url: String, appName: String, packName: String, downPath: String, id: String, type: String, icon: String) {
        if (API_DownloadMgr.getInstance() != null) {
            val callBack = DownloadCallBack(url, packName, downPath, mContext, id, type)
            API_DownloadMgr.getInstance().addNewDownload(url, appName, downPath, packName, icon, true, callBack, API_DownloadMgr.DL_TYPE.H5BOX, mContext, mActivity)
        } else {
            UrlOpener.openUrl(mContext, url)
        }
    }

    companion object {

        var cIconBean: CIconBean? = null
    }
}
