/*
 * Keeps the application context in a static field and starts the ad SDK and Bmob once per process,
 * before any activity is created.
 */
package com.bralera.rubbishcleaner;

import android.app.Application;
import android.content.Context;

import cn.bmob.v3.Bmob;

import com.bralera.rubbishcleaner.constants.Constants;
import com.bralera.rubbishcleaner.tools.toutiaoAD.TTAdManagerHolder;

/**
 * 应用入口：保存全局Context，初始化广告SDK与Bmob
 */
public class MyApplication extends Application {

    /**
     * This stays null until onCreate runs. Tools reads it through getContext, so those helpers
     * only work after that point.
     */
    private static Context mContext = null;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        //穿山甲广告
        TTAdManagerHolder.init(this);
        //Bmob后端云
        Bmob.initialize(this, Constants.BMOB_PAY_APP_ID);
    }

    /**
     * 获取全局Context
     */
    public static Context getContext() {
        return mContext;
    }
}
