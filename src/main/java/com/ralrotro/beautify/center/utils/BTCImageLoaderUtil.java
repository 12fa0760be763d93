/*
 * Wraps one Universal Image Loader ImageLoader behind a lazy singleton. The first getInstance
 * configures the loader once, with RGB_565 bitmaps, a memory cache, power-of-two downsampling,
 * three threads, an unlimited disk cache under IMAGE_PATH and 10-second timeouts. The load helpers
 * turn a resource id, an sdcard-relative path or an absolute file path into a loader URI. Each one
 * then calls displayImage with the shared options, so a bad request returns silently instead of
 * throwing.
 */
package com.ralrotro.beautify.center.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.b.i.AppContext;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.io.File;

/**
 * 作用:图片加载工具类(单例)
 */
public class BTCImageLoaderUtil {

    private static BTCImageLoaderUtil instance;
    public ImageLoader mUiImageLoader;
    private DisplayImageOptions options;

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
        mUiImageLoader = ImageLoader.getInstance();

        // RGB_565 uses 2 bytes per pixel and drops alpha; IN_SAMPLE_POWER_OF_2 shrinks decoding by
        // powers of two toward the view size.
        options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)// 设置图片缩放方式
                .build();// 创建配置过得DisplayImageOption对象


        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(AppContext.get()).threadPoolSize(3)
                .diskCacheFileCount(100)
                .memoryCache(new WeakMemoryCache())
                .diskCache(new UnlimitedDiskCache(new File(com.b.a.BasePaths.IMAGE_PATH)));

        // Connect and read timeouts of 10000 ms each.
        builder.imageDownloader(new BaseImageDownloader(AppContext.get(), 10000, 10000));
        builder.defaultDisplayImageOptions(options);

        // 初始化ImageLoader
        ImageLoaderConfiguration config = builder.build();
        // Initialize ImageLoader with configuration.
        mUiImageLoader.init(config);
    }

    /**
     * 最简单的加载模式
     */
    public void load(String uri, ImageView img) {
        // Empty URIs, null views and an uninitialized loader are ignored silently; exceptions from
        // displayImage are caught and printed.
        if (TextUtils.isEmpty(uri) || img == null || mUiImageLoader == null || options == null) {
            return;
        }
        try {
            mUiImageLoader.displayImage(uri, img, options);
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
    public void displayFromSDCard(String uri, ImageAware listener) {
        if (TextUtils.isEmpty(uri) || listener == null || mUiImageLoader == null || options == null) {
            return;
        }
        try {
            mUiImageLoader.displayImage("file://" + uri, listener, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
