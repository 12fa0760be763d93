package com.ralrotro.beautify.center.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.b.i.p;
import com.e.a.a.a.a.b_2;
import com.e.a.a.b.a.c_2;
import com.e.a.b.a.e;
import com.e.a.b.d.a_2;
import com.e.a.b.d_2;
import com.e.a.b.f_2;
import com.e.a.b.g_2;
import com.e.a.b.j;
import com.e.a.b.l;

import java.io.File;

/**
 * 作用:图片加载工具类(单例)
 */
public class BTCImageLoaderUtil {

    private static BTCImageLoaderUtil instance;
    public g_2 mUiImageLoader;
    private d_2 options;

    private BTCImageLoaderUtil() {
        init();
    }

    public static BTCImageLoaderUtil getInstance() {
        if (instance == null) {
            instance = new BTCImageLoaderUtil();
        }
        return instance;
    }

    private void init() {
        mUiImageLoader = g_2.a();

        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
        options = new f_2().a(Bitmap.Config.RGB_565)
                .b(true)
                .a(e.IN_SAMPLE_POWER_OF_2)// 设置图片缩放方式
                .a();// 创建配置过得DisplayImageOption对象


        l builder = new l(p.a()).a(3)
                .d(100)
                .a(new c_2())
                .a(new b_2(new File(com.b.a.e.IMAGE_PATH)));

        builder.a(new a_2(p.a(), 10000, 10000));
        builder.a(options);

        // 初始化ImageLoader
        j config = builder.b();
        // Initialize ImageLoader with configuration.
        mUiImageLoader.a(config);
    }

    /**
     * 最简单的加载模式
     */
    public void load(String uri, ImageView img) {
        // Silently does nothing for an empty uri, a null view, or an uninitialised loader. Load
        // errors are caught and only printed.
        if (TextUtils.isEmpty(uri) || img == null || mUiImageLoader == null || options == null) {
            return;
        }
        try {
            mUiImageLoader.a(uri, img, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载本地drawable res id
     */
    public void loadRes(int res, ImageView img) {
        String path = "drawable://" + res;
        load(path, img);
    }

    /**
     * 加载sd卡目录下的文件
     */
    public void loadDisk(String path, ImageView img) {
        load("file:///mnt/sdcard/" + path, img);
    }

    /**
     * 给定listener方式直接显示出来
     */
    public void displayFromSDCard(String uri, com.e.a.b.e.a_2 listener) {
        if (TextUtils.isEmpty(uri) || listener == null || mUiImageLoader == null || options == null) {
            return;
        }
        try {
            mUiImageLoader.a("file://" + uri, listener, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
