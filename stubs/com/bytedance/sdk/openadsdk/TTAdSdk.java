/*
 * Stand-in for the Pangle ad SDK's entry point (an ad service: not rebuilt, no network). init
 * makes the ad manager that getAdManager hands out.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdManager sAdManager;

    public static void init(Context context, TTAdConfig config) {
        sAdManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        if (sAdManager == null) {
            throw new IllegalStateException("TTAdSdk.init has not been called");
        }
        return sAdManager;
    }
}
