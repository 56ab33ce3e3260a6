/*
 * Stand-in for the Pangle ad SDK's ad manager (an ad service: not rebuilt, no network).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
