/*
 * Thin static wrapper over TTAdSdk. init configures the SDK with the app id from Constants, and
 * get returns the SDK's ad manager, which CSJSplashActivity uses to create ad loaders.
 */
package com.bralera.rubbishcleaner.tools.toutiaoAD;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import com.bralera.rubbishcleaner.constants.Constants;

/**
 * 穿山甲广告SDK的初始化与获取
 */
public class TTAdManagerHolder {

    /**
     * 初始化穿山甲SDK，在Application中调用
     */
    public static void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(Constants.CHUANSHANJIA_AD_APP_ID)
                .build());
    }

    /**
     * Call this only after init. MyApplication.onCreate runs init before any activity starts.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
