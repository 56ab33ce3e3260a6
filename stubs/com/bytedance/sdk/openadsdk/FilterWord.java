/*
 * Stand-in for the Pangle ad SDK's dislike reason (an ad service: not rebuilt, no network).
 */
package com.bytedance.sdk.openadsdk;

public class FilterWord {

    private final String mName;

    public FilterWord(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
