/*
 * Stand-in for the Pangle ad SDK's dislike popup callback (an ad service: not rebuilt, no network).
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
