/*
 * Guesses that an on-screen navigation bar exists when the device reports no hardware Home key.
 */
package com.ralrotro.beautify.center.utils;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

/**
 * 用于判断是否有虚拟导航按钮
 */
public class BTCAdapterUtils {
    public static boolean hasNavigationBar(Context context) {
        // 没有实体Home键时认为有虚拟导航栏
        return !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
    }
}
