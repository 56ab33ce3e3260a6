/*
 * Stand-in for the Pangle ad SDK's native express (banner) ad (an ad service: not rebuilt, no
 * network): render() hands a plain placeholder view to onRenderSuccess. It is never a download ad
 * and has no filter words.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private static final int HEIGHT = 150;

    private Context mContext;
    private ExpressAdInteractionListener mListener;

    TTNativeExpressAd(Context context) {
        mContext = context;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void render() {
        View view = AdPlaceholder.create(mContext, "广告", HEIGHT);
        if (mListener != null) {
            mListener.onRenderSuccess(view, ViewGroup.LayoutParams.MATCH_PARENT, HEIGHT);
        }
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public List<FilterWord> getFilterWords() {
        return new ArrayList<>();
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void destroy() {
        mListener = null;
        mContext = null;
    }
}
