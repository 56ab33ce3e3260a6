/*
 * Stand-in for the Pangle ad SDK's splash ad (an ad service: not rebuilt, no network): a full-screen
 * placeholder with a skip control. Once the view shows it reports onAdShow, and its time is over
 * SHOW_TIME_MS later unless it was skipped or taken off the screen first.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public static final long SHOW_TIME_MS = 3000;

    private final FrameLayout mSplashView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdInteractionListener mListener;
    private final Runnable mTimeOver = () -> {
        if (mListener != null) {
            mListener.onAdTimeOver();
        }
    };

    TTSplashAd(Context context) {
        mSplashView = new FrameLayout(context);
        mSplashView.addView(AdPlaceholder.create(context, "开屏广告", ViewGroup.LayoutParams.MATCH_PARENT));
        TextView skipView = AdPlaceholder.create(context, "跳过", 80);
        skipView.setLayoutParams(new FrameLayout.LayoutParams(160, 80, Gravity.TOP | Gravity.END));
        skipView.setBackgroundColor(0xFF37474F);
        skipView.setOnClickListener(v -> {
            mHandler.removeCallbacks(mTimeOver);
            if (mListener != null) {
                mListener.onAdSkip();
            }
        });
        mSplashView.addView(skipView);
        mSplashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (mListener != null) {
                    mListener.onAdShow(view, TTAdConstant.INTERACTION_TYPE_BROWSER);
                }
                mHandler.postDelayed(mTimeOver, SHOW_TIME_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                mHandler.removeCallbacks(mTimeOver);
            }
        });
    }

    public View getSplashView() {
        return mSplashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }
}
