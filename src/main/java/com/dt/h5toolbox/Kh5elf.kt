package com.dt.h5toolbox

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager

import com.zenvivel.umlibrary.UMPostUtils
import com.dt.h5toolbox.global.Constants
import com.dt.h5toolbox.utils.Utils

object Kh5elf {

    @JvmField
    var mBView: KWebView? = null

    val JUMP_FROM_NOTIFCATION = 1
    val JUMP_INNER_APP = 0

    init {
        Utils.getIpAddress()
    }

    fun destory() {
        if (mBView != null) {
            mBView?.destory()
        }
    }

    fun getBoxView(mActivity: Activity): KWebView {
        mBView = KWebView(mActivity)
        return mBView!!
    }

    fun initScreenSize(mActivity: Activity) {
        try {
            val window = mActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            Constants.SCREEN_WIDTH = window.defaultDisplay.width
            Constants.SCREEN_HEIGHT = window.defaultDisplay.height
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun jump2H5Box(mContext: Context, jumpType: Int) {
        val intent = Intent(mContext, KWebvActivity::class.java)
        intent.putExtra("jumpType", jumpType)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mContext.startActivity(intent)
    }

    fun onStartView(){
        UMPostUtils.onPageStart("NewH5BoxView")
    }

    fun onEndView(){
        UMPostUtils.onPageEnd("NewH5BoxView")
    }

    fun setSettingOnClickLinster(listener: View.OnClickListener) {
        mBView!!.setSettingOnClickListener(listener)
    }

    fun load(mActivity: Activity) {

        initScreenSize(mActivity)

        mBView!!.isFocusable = true
        mBView!!.requestFocus()
        mBView!!.load()

    }
}
