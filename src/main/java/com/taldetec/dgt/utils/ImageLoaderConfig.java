package com.taldetec.dgt.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.taldetec.dgt.R;

/**
 * Universal-Image-Loader 的初始化和各处使用的显示选项。
 */
public class ImageLoaderConfig {

    /**
     * 必须在第一次 displayImage 之前调用（ApplicationConfig.initConfig）。
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(initAdapterOptions())
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 列表里的头像、缩略图：灰色占位，内存和磁盘缓存。
     */
    public static DisplayImageOptions initAdapterOptions() {
        return baseBuilder()
                .showImageOnLoading(R.drawable.image_placeholder)
                .showImageForEmptyUri(R.drawable.image_placeholder)
                .showImageOnFail(R.drawable.image_placeholder)
                .build();
    }

    /**
     * 奖品、优惠图片：同 initAdapterOptions，圆角显示。
     */
    public static DisplayImageOptions initRoundedAdapterOptions() {
        return baseBuilder()
                .showImageOnLoading(R.drawable.image_placeholder)
                .showImageForEmptyUri(R.drawable.image_placeholder)
                .showImageOnFail(R.drawable.image_placeholder)
                .displayer(new RoundedBitmapDisplayer(12))
                .build();
    }

    /**
     * 封面大图：默认背景图占位，按控件大小缩放。
     */
    public static DisplayImageOptions initPhotoOptions() {
        return baseBuilder()
                .showImageOnLoading(R.mipmap.beijing)
                .showImageForEmptyUri(R.mipmap.beijing)
                .showImageOnFail(R.mipmap.beijing)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    /**
     * 大图浏览、上传预览：加载中不替换（页面自己显示进度），失败显示占位，保留原图质量。
     */
    public static DisplayImageOptions getConfiguration(Context context) {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(ContextCompat.getDrawable(context, R.drawable.image_placeholder))
                .showImageOnFail(ContextCompat.getDrawable(context, R.drawable.image_placeholder))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    private static DisplayImageOptions.Builder baseBuilder() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
