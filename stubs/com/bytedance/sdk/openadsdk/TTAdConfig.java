/*
 * Stand-in for the Pangle ad SDK's set-up options (an ad service: not rebuilt, no network).
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    private String mAppId;

    public static class Builder {
        private final TTAdConfig mConfig = new TTAdConfig();

        public Builder appId(String appId) {
            mConfig.mAppId = appId;
            return this;
        }

        public TTAdConfig build() {
            return mConfig;
        }
    }
}
