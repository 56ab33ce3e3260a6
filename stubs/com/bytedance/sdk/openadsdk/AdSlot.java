/*
 * Stand-in for the Pangle ad SDK's ad request (an ad service: not rebuilt, no network). The
 * stand-in uses the ad count; the code id, sizes and deep-link support are accepted as a request
 * carries them.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private int mAdCount = 1;

    public int getAdCount() {
        return mAdCount;
    }

    public static class Builder {
        private final AdSlot mAdSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            mAdSlot.mAdCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return mAdSlot;
        }
    }
}
