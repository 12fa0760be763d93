/*
 * Keeps a single URL string in the private "h5_config" preferences file under the key "url", and
 * returns "" when none has been saved.
 */
package com.dt.h5toolbox.global

import android.content.Context

/**
 * 配置存储工具类
 */
object SharedPre {
    // 配置文件名
    const val PREFS_FILE = "h5_config"

    /**
     * 设置创建图标URL
     */
    fun setCreateIconUrl(cxt: Context, url: String) {
        val sharedPref = cxt.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putString("url", url)
            // commit writes synchronously, so a read made right after this call sees the new
            // value.
            commit()
        }
    }

    /**
     * 获取创建图标URL
     */
    fun getCreateIconUrl(cxt: Context): String {
        val sharedPref = cxt.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
        return sharedPref.getString("url", "") ?: ""
    }
}
