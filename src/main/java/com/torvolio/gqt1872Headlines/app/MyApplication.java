/*
 * Application class that saves itself for static access and sets up the image loader with a
 * default option set. It also holds three image option sets, the chosen province and the location
 * fields for the rest of the app.
 */
package com.torvolio.gqt1872Headlines.app;

import android.app.Application;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.torvolio.gqt1872Headlines.R;

/**
 * 应用入口：初始化图片加载器，保存当前省份和位置信息。
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null before then.
     */
    private static MyApplication sInstance;

    // 当前选择的省份及其 id
    private static String sProvince;
    /**
     * Static, so one province choice is shared by every screen for the life of the process.
     */
    private static String sProvinceId;

    // 定位结果（没有定位 SDK，保持为空）
    private String mLatitude;
    private String mLongitude;
    private String mAddress;

    /**
     * Used as the loader's default. RGB_565 takes two bytes per pixel, half of ARGB_8888, and
     * drops transparency. Empty URIs and failed loads show default_01.
     */
    private static final DisplayImageOptions sOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_01).showImageOnFail(R.drawable.default_01)
            .cacheInMemory(true).cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    // 大图：全彩色，按控件大小解码
    private static final DisplayImageOptions sOptionsBig = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_01).showImageOnFail(R.drawable.default_01)
            .cacheInMemory(true).cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.EXACTLY).build();
    // 列表：复用的行先清掉旧图
    private static final DisplayImageOptions sOptionsList = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .showImageForEmptyUri(R.drawable.default_01).showImageOnFail(R.drawable.default_01)
            .cacheInMemory(true).cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    @Override
    public void onCreate() {
        super.onCreate();
        // Saved before anything else, so ApiServices.getBaseUrl and other callers of getInstance
        // can rely on it.
        sInstance = this;
        // The loader must be initialised once before any display call. Images loaded without their
        // own options use sOptions.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(sOptions).build());
    }

    public static MyApplication getInstance() {
        return sInstance;
    }

    public static DisplayImageOptions getOptions() {
        return sOptions;
    }

    public static DisplayImageOptions getOptionsBig() {
        return sOptionsBig;
    }

    public static DisplayImageOptions getOptionslist() {
        return sOptionsList;
    }

    public static String getsProvince() {
        return sProvince;
    }

    public static void setsProvince(String province) {
        sProvince = province;
    }

    public static String getsProvinceId() {
        return sProvinceId;
    }

    public static void setsProvinceId(String provinceId) {
        sProvinceId = provinceId;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public String getAddress() {
        return mAddress;
    }
}
