/*
 * Launch screen that asks the ad SDK for a splash ad and then hands over to MainTabActivity. A
 * load error, a timeout, a null ad, a skip and the end of the ad's countdown all lead to
 * goToMainActivity, which starts the main screen and finishes this one. When an ad loads, its view
 * fills the container and the activity waits for the skip or time-over callback.
 */
package com.bralera.rubbishcleaner.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.bralera.rubbishcleaner.R;
import com.bralera.rubbishcleaner.constants.Constants;
import com.bralera.rubbishcleaner.tools.toutiaoAD.TTAdManagerHolder;

/**
 * 穿山甲开屏广告，广告结束后进入主页
 */
public class CSJSplashActivity extends Activity {
    private static final String TAG = "CSJSplashActivity";
    //开屏广告加载超时时间
    private static final int AD_TIME_OUT = 3000;

    private FrameLayout mSplashContainer = null;
    private TTAdNative mTTAdNative = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_csj_splash);
        mSplashContainer = findViewById(R.id.splash_container);
        // Relies on the SDK having been initialised in MyApplication.onCreate, which runs before
        // any activity. The loader is created for this activity.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        loadSplashAd();
    }

    private void loadSplashAd() {
        // The 1080×1920 size asks for a portrait full-screen image. The code id comes from
        // Constants.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.CHUANSHANJIA_AD_APP_KAIPING_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // The last argument, AD_TIME_OUT (3000 ms), bounds the load. Past that, onTimeout fires
        // instead of onSplashAdLoad.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "load error : " + code + ", " + message);
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                Log.e(TAG, "开屏广告加载超时");
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad is treated like a failed load, so startup is never left on a blank
                // container.
                if (ad == null) {
                    goToMainActivity();
                    return;
                }
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Clicks and impressions are only logged. Navigation waits for skip or
                        // time-over.
                        Log.i(TAG, "开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.i(TAG, "开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        goToMainActivity();
                    }
                });
                // The container is cleared first so it holds only this ad's view.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(ad.getSplashView());
            }
        }, AD_TIME_OUT);
    }

    /**
     * 进入主页，并关闭开屏页
     */
    private void goToMainActivity() {
        startActivity(new Intent(this, MainTabActivity.class));
        // The ad view is detached from the container before the activity finishes.
        mSplashContainer.removeAllViews();
        finish();
    }
}
