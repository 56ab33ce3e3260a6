/*
 * Runs a one-screen junk cleaner as a small state machine kept in mCurrentStatus. initData picks
 * the starting state from the last clean size and time stored in GlobalInfo. Each button tap first
 * requests storage read and write permission, then acts on the current state. DataCleanManager
 * does the scanning and deleting; its callbacks post progress and totals back to the UI thread and
 * move the state from 0 or 1 to 2, 3, 4 and 5, or from 3 back to 1 when the scan finds nothing.
 * mTotalSize carries the scanned total from the scan's finish callback to the delete step, which
 * saves it with the clean time and shows it in a full-screen result popup. When Tools.isShowAd
 * allows, one express ad is loaded, rendered and placed in a container, and a first launch without
 * recorded privacy consent shows a prompt leading to PrivacyPolicyActivity.
 */
package com.bralera.rubbishcleaner.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bralera.rubbishcleaner.Dialog.MessageDialog;
import com.bralera.rubbishcleaner.MyInterface.onDeleteCacheListener;
import com.bralera.rubbishcleaner.MyInterface.onScanCacheListener;
import com.bralera.rubbishcleaner.R;
import com.bralera.rubbishcleaner.constants.GlobalInfo;
import com.bralera.rubbishcleaner.support.AppPermissionUtil;
import com.bralera.rubbishcleaner.support.DataCleanManager;
import com.bralera.rubbishcleaner.tools.Tools;
import com.bralera.rubbishcleaner.tools.toutiaoAD.DislikeDialog;
import com.bralera.rubbishcleaner.tools.toutiaoAD.TTAdManagerHolder;

import java.util.List;
import java.util.Random;

/**
 * The activity is itself the click listener for the clean button. The other listeners are
 * anonymous classes that capture the activity and read and write its fields.
 */
public class RubbishCleanActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "RubbishCleanActivity";

    /**
     * Circle image whose background switches between the default, scanning and finished drawables
     * as the state changes.
     */
    private View mMainCircleView = null;
    /**
     * Shows the running total during a scan and the final total while cleaning. It is hidden in
     * the idle and finished views.
     */
    private TextView mRubbishSizeTextView = null;
    /**
     * Scan total as reported by the last scan's finish callback. The clean step compares it with
     * "0K" to skip an empty clean, saves it as the last clean size and shows it in the result
     * popup.
     */
    private String mTotalSize = "";
    /**
     * Per-app line. During a scan it shows the app name with its cache size; during deletion it
     * shows the app being cleaned.
     */
    private TextView mRubbishDetailTextView = null;
    private TextView mRubbishCleanTipsTextView = null;
    /**
     * The single action button. Its label changes between scan, clean now and scan again, but
     * every tap goes through the same permission check and state switch.
     */
    private Button mRubbishCleanButton = null;
    /**
     * Screen state read by the permission-granted switch: 0 means no recorded clean, 1 a last
     * clean over five minutes ago, 2 scanning, 3 scan finished, 4 cleaning, and 5 clean finished
     * or done within five minutes. States 2 and 4 have no case, and the button is hidden in both.
     */
    private int mCurrentStatus = 0;

    /**
     * Holds whichever message dialog was shown last, the privacy prompt or the permission notice,
     * so that its button listeners can dismiss it.
     */
    private Dialog mTipsDialog = null;

    //清理结果相关
    private View mParentView = null;
    /**
     * Built once in initView and reused for every clean result. onDestroy dismisses it if it is
     * still showing.
     */
    private PopupWindow mResultPopWindow = null;
    /**
     * Text inside the result popup; it is set just before each showing.
     */
    private TextView mResultTextView = null;

    //穿山甲广告相关
    private FrameLayout mTTNativeContainer;
    /**
     * Ad loader created in initView and used only by addTTNativeAd.
     */
    private TTAdNative mTTAdNative;
    /**
     * The ad picked from the last load, kept so that onDestroy can destroy it. It stays null until
     * a load delivers at least one ad.
     */
    private TTNativeExpressAd mTTNativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rubbish_clean);

        // initView must run first, because initData writes to the views it looks up.
        initView();
        initData();

        GlobalInfo.setNeedCheckPermission(this, false);

        // Shown on every launch until consent is recorded. One button gets a null listener; the
        // other dismisses the prompt and opens PrivacyPolicyActivity.
        if (!GlobalInfo.getAgreePrivacyPolicy(this)) {
            mTipsDialog = MessageDialog.show(this, "首次登录请查看《隐私政策》及《用户协议》", null,
                    R.string.button_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mTipsDialog != null) {
                                mTipsDialog.dismiss();
                            }
                            Intent intent = new Intent(RubbishCleanActivity.this,
                                    PrivacyPolicyActivity.class);
                            startActivity(intent);
                        }
                    }, R.string.button_sure);
        }

        // The ad loads only when Tools.isShowAd returns true; otherwise the container stays as
        // laid out.
        if (Tools.isShowAd()) {
            addTTNativeAd();
        }
    }

    /**
     * Looks up the screen views, builds the reusable result popup and creates the ad loader. It
     * reads no saved state.
     */
    private void initView() {
        mMainCircleView = findViewById(R.id.main_circle_view);
        mRubbishSizeTextView = findViewById(R.id.rubbish_size_tv);
        mRubbishDetailTextView = findViewById(R.id.rubbish_detail_tips);
        mRubbishCleanTipsTextView = findViewById(R.id.rubbish_clean_tips);
        mRubbishCleanButton = findViewById(R.id.rubbish_clean_btn);
        mRubbishCleanButton.setOnClickListener(this);

        //清理结果显示相关
        mParentView = LayoutInflater.from(this).inflate(R.layout.activity_rubbish_clean,
                null, false);
        // The result layout is inflated detached and lives only inside the popup. mParentView, a
        // second, separate inflation of this screen's layout, is later used as the popup's anchor.
        View resultView = LayoutInflater.from(this).inflate(R.layout.activity_show_clean_result,
                null, false);
        resultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a showing popup is dismissed, so a tap that arrives after dismissal does
                // nothing.
                if (mResultPopWindow != null && mResultPopWindow.isShowing()) {
                    mResultPopWindow.setFocusable(false);
                    mResultPopWindow.dismiss();
                }
            }
        });

        // Match-parent in both directions makes the result cover the whole window.
        mResultPopWindow = new PopupWindow(resultView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable, even an empty one, is what lets a PopupWindow react to outside
        // touches and the back key on older platform versions.
        mResultPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mResultPopWindow.setOutsideTouchable(true);
        mResultPopWindow.setTouchable(true);
        mResultTextView = resultView.findViewById(R.id.clean_result_tv);

        //穿山甲广告相关
        mTTNativeContainer = findViewById(R.id.tt_native_container);
        // The loader comes from the shared manager in TTAdManagerHolder and is created against
        // this activity.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
    }

    /**
     * Picks the start state from the stored last clean size and time. All three branches show the
     * same idle view and differ only in the tip and the state. A stored "0k" gives state 0 with
     * the generic tip; any other value shows the last size, with state 1 if that clean was over
     * five minutes ago and state 5 if not.
     */
    private void initData() {
        String lastCleanRubbishSize = GlobalInfo.getLastCleanRubbishSize(this);
        long lastCleanTime = GlobalInfo.getLastCleanTime(this);
        // Exact, case-sensitive match, so an upper-case "0K" takes the else branch.
        if ("0k".equals(lastCleanRubbishSize)) {
            mMainCircleView.setBackgroundResource(R.drawable.icon_clean_default);
            mRubbishSizeTextView.setVisibility(View.INVISIBLE);
            mRubbishDetailTextView.setVisibility(View.INVISIBLE);
            mRubbishCleanTipsTextView.setText("经常清理，让手机洁净如新～");
            mRubbishCleanTipsTextView.setVisibility(View.VISIBLE);
            mRubbishCleanButton.setText("垃圾扫描");
            mRubbishCleanButton.setVisibility(View.VISIBLE);

            mCurrentStatus = 0;
        } else {
            long current = System.currentTimeMillis();
            long distance = current - lastCleanTime;
            // 5 * 60 * 1000 = 300000 ms. Example: a clean stored at 1000000 and now 1180000 gives
            // 180000, not over the limit, so state 5; now 1360000 gives 360000 and state 1. A
            // negative distance, from a clock set back, also lands in state 5.
            if (distance > (5 * 60 * 1000)) { //大于5分钟
                mMainCircleView.setBackgroundResource(R.drawable.icon_clean_default);
                mRubbishSizeTextView.setVisibility(View.INVISIBLE);
                mRubbishDetailTextView.setVisibility(View.INVISIBLE);
                mRubbishCleanTipsTextView.setText("上次累计清理：" + lastCleanRubbishSize);
                mRubbishCleanTipsTextView.setVisibility(View.VISIBLE);
                mRubbishCleanButton.setText("垃圾扫描");
                mRubbishCleanButton.setVisibility(View.VISIBLE);

                mCurrentStatus = 1;
            } else {
                mMainCircleView.setBackgroundResource(R.drawable.icon_clean_default);
                mRubbishSizeTextView.setVisibility(View.INVISIBLE);
                mRubbishDetailTextView.setVisibility(View.INVISIBLE);
                mRubbishCleanTipsTextView.setText("上次累计清理：" + lastCleanRubbishSize);
                mRubbishCleanTipsTextView.setVisibility(View.VISIBLE);
                mRubbishCleanButton.setText("垃圾扫描");
                mRubbishCleanButton.setVisibility(View.VISIBLE);

                mCurrentStatus = 5;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the clean button is registered with this listener; the id check keeps any other
        // view from starting the permission flow.
        if (v.getId() == R.id.rubbish_clean_btn) {
            this.checkAndRequestPermission();
        }
    }

    /**
     * Every button tap lands here. AppPermissionUtil requests or confirms both storage
     * permissions. Only a full grant runs the state switch; a denial shows a dialog and leaves the
     * state unchanged.
     */
    private void checkAndRequestPermission() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        AppPermissionUtil.requestPermissions(this, permissions, new AppPermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                Log.i(TAG, "已全部授权");
                // Dispatches on the state at the moment the grant arrives. States 0 and 1 start
                // the same scan, 3 starts deletion, and 5 rescans only after the five-minute gap.
                switch (mCurrentStatus) {
                    case 0: //点击了垃圾扫描按钮
                        mMainCircleView.setBackgroundResource(R.drawable.icon_scan_circle);
                        mRubbishSizeTextView.setVisibility(View.VISIBLE);
                        mRubbishDetailTextView.setVisibility(View.VISIBLE);
                        mRubbishCleanTipsTextView.setText("经常清理，让手机洁净如新～");
                        mRubbishCleanTipsTextView.setVisibility(View.VISIBLE);
                        // Hiding the button for all of state 2 means no tap can reach the switch
                        // while the scan runs.
                        mRubbishCleanButton.setVisibility(View.INVISIBLE);
                        mCurrentStatus = 2;
                        {
                            // OnListener brings the running total and the app being scanned. Both
                            // callbacks do their view work through runOnUiThread, so it happens on
                            // the main thread whichever thread calls them.
                            DataCleanManager.queryTotalCache(RubbishCleanActivity.this, new onScanCacheListener() {
                                @Override
                                public void OnListener(final String path, final String currentTotalSize, final String appName, final String currentSize) {
                                    RubbishCleanActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mRubbishSizeTextView.setText(currentTotalSize);
                                            mRubbishDetailTextView.setText(appName + "，缓存大小：" + currentSize);
                                        }
                                    });
                                }

                                @Override
                                public void OnFinish(boolean success, final String totalSize) {
                                    // mTotalSize is set before posting so that the clean step
                                    // reads this total. In this case the state becomes 3 inside
                                    // the posted run, at the same time the clean button appears.
                                    mTotalSize = totalSize;
                                    RubbishCleanActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mRubbishSizeTextView.setText(totalSize);
                                            mRubbishCleanButton.setText("立即清理");
                                            mRubbishCleanButton.setVisibility(View.VISIBLE);
                                            mCurrentStatus = 3;
                                        }
                                    });
                                }
                            });
                        }
                        break;

                    case 1: //第二次进入垃圾扫描
                        mMainCircleView.setBackgroundResource(R.drawable.icon_scan_circle);
                        mRubbishSizeTextView.setVisibility(View.VISIBLE);
                        mRubbishDetailTextView.setVisibility(View.VISIBLE);
                        mRubbishCleanTipsTextView.setText("经常清理，让手机洁净如新～");
                        mRubbishCleanTipsTextView.setVisibility(View.VISIBLE);
                        mRubbishCleanButton.setVisibility(View.INVISIBLE);
                        mCurrentStatus = 2;
                        {
                            // Same scan as state 0. Here OnFinish sets state 3 before posting, and
                            // the posted run reads mTotalSize rather than the callback argument.
                            DataCleanManager.queryTotalCache(RubbishCleanActivity.this, new onScanCacheListener() {
                                @Override
                                public void OnListener(final String path, final String currentTotalSize, final String appName, final String currentSize) {
                                    RubbishCleanActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mRubbishSizeTextView.setText(currentTotalSize);
                                            mRubbishDetailTextView.setText(appName + "，缓存大小：" + currentSize);
                                        }
                                    });
                                }

                                @Override
                                public void OnFinish(boolean success, String totalSize) {
                                    mTotalSize = totalSize;
                                    mCurrentStatus = 3;
                                    RubbishCleanActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mRubbishSizeTextView.setText(mTotalSize);
                                            mRubbishCleanButton.setText("立即清理");
                                            mRubbishCleanButton.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            });
                        }
                        break;

                    case 3: //点击立即清理
                        // Exact match on an upper-case "0K". An empty scan shows a toast and
                        // returns to the idle view with the previous clean size in state 1,
                        // without deleting or saving anything.
                        if (mTotalSize.equals("0K")) {
                            Toast.makeText(getApplicationContext(), "您没有垃圾需要清理哦！", Toast.LENGTH_SHORT).show();
                            mMainCircleView.setBackgroundResource(R.drawable.icon_clean_default);
                            String lastCleanRubbishSize = GlobalInfo.getLastCleanRubbishSize(RubbishCleanActivity.this);
                            mRubbishSizeTextView.setVisibility(View.INVISIBLE);
                            mRubbishDetailTextView.setVisibility(View.INVISIBLE);
                            mRubbishCleanTipsTextView.setText("上次累计清理：" + lastCleanRubbishSize);
                            mRubbishCleanTipsTextView.setVisibility(View.VISIBLE);
                            mRubbishCleanButton.setText("垃圾扫描");
                            mRubbishCleanButton.setVisibility(View.VISIBLE);

                            mCurrentStatus = 1;
                        } else {
                            mMainCircleView.setBackgroundResource(R.drawable.icon_scan_circle);
                            mRubbishSizeTextView.setVisibility(View.VISIBLE);
                            mRubbishSizeTextView.setText(mTotalSize);
                            mRubbishDetailTextView.setVisibility(View.VISIBLE);
                            mRubbishCleanTipsTextView.setText("正在清理......");
                            mRubbishCleanTipsTextView.setVisibility(View.VISIBLE);
                            mRubbishCleanButton.setVisibility(View.INVISIBLE);
                            // State 4, with the button hidden, covers the whole deletion, so a
                            // second clean cannot start over it.
                            mCurrentStatus = 4;

                            // OnPathListener reports each app as it is cleaned; only the app name
                            // is shown.
                            DataCleanManager.deleteTotalCache(RubbishCleanActivity.this, new onDeleteCacheListener() {
                                @Override
                                public void OnPathListener(final String path, final String appName) {
                                    RubbishCleanActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mRubbishDetailTextView.setText("正在清理应用：" + appName);
                                        }
                                    });
                                }

                                @Override
                                public void OnFinish(boolean success) {
                                    // State 5 makes the next tap a rescan, which the five-minute
                                    // check in case 5 gates.
                                    mCurrentStatus = 5;
                                    RubbishCleanActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mMainCircleView.setBackgroundResource(R.drawable.icon_clean_finish);
                                            mRubbishSizeTextView.setVisibility(View.INVISIBLE);
                                            mRubbishDetailTextView.setVisibility(View.INVISIBLE);
                                            mRubbishCleanTipsTextView.setText("经常清理，让手机洁净如新～");
                                            mRubbishCleanButton.setText("再次扫描");
                                            mRubbishCleanButton.setVisibility(View.VISIBLE);

                                            // The scanned total and the current time are saved
                                            // together. initData and case 5 measure the
                                            // five-minute gap from this time and show this size as
                                            // the last clean.
                                            GlobalInfo.setLastCleanRubbishSize(RubbishCleanActivity.this, mTotalSize);
                                            GlobalInfo.setLastCleanTime(RubbishCleanActivity.this, System.currentTimeMillis());
                                            mResultTextView.setText("已为您清理" + mTotalSize + "垃圾");
                                            // Shows the full-screen result popup. A tap on it or
                                            // outside it closes it. A screen left during the clean
                                            // has no window to show it in.
                                            if (!isDestroyed()) {
                                                mResultPopWindow.showAsDropDown(mParentView, 0, 0);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                        break;

                    case 5: //点击再次扫描
                        // Rescans only when more than 300000 ms have passed since the stored clean
                        // time. For example, 120000 ms after a clean a toast asks the user to wait
                        // and the state stays 5.
                        long lastCleanTime = GlobalInfo.getLastCleanTime(RubbishCleanActivity.this);
                        long current = System.currentTimeMillis();
                        long distance = current - lastCleanTime;
                        if (distance > (5 * 60 * 1000)) { //大于5分钟
                            mMainCircleView.setBackgroundResource(R.drawable.icon_scan_circle);
                            mRubbishSizeTextView.setVisibility(View.VISIBLE);
                            mRubbishDetailTextView.setVisibility(View.VISIBLE);
                            mRubbishCleanTipsTextView.setText("经常清理，让手机洁净如新～");
                            mRubbishCleanTipsTextView.setVisibility(View.VISIBLE);
                            mRubbishCleanButton.setVisibility(View.INVISIBLE);
                            // Same scan as states 0 and 1, with OnFinish setting state 3 before
                            // posting.
                            mCurrentStatus = 2;
                            {
                                DataCleanManager.queryTotalCache(RubbishCleanActivity.this, new onScanCacheListener() {
                                    @Override
                                    public void OnListener(final String path, final String currentTotalSize, final String appName, final String currentSize) {
                                        RubbishCleanActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mRubbishSizeTextView.setText(currentTotalSize);
                                                mRubbishDetailTextView.setText(appName + "，缓存大小：" + currentSize);
                                            }
                                        });
                                    }

                                    @Override
                                    public void OnFinish(boolean success, String totalSize) {
                                        mTotalSize = totalSize;
                                        mCurrentStatus = 3;
                                        RubbishCleanActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mRubbishSizeTextView.setText(mTotalSize);
                                                mRubbishCleanButton.setText("立即清理");
                                                mRubbishCleanButton.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "您已清理过，请5分钟后再清理吧！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }

            @Override
            public void onPermissionDenied() {
                Log.e(TAG, "没有授权，或者有一个权限没有授权");
                // One button only dismisses the dialog. The other dismisses it and calls
                // Tools.getAppDetailSettingIntent, matching the message that points the user to
                // the app's permission settings.
                mTipsDialog = MessageDialog.show(RubbishCleanActivity.this,
                        "很抱歉，使用清理功能需要您的读写SD卡权限，请到应用信息-权限，开启权限",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mTipsDialog != null) {
                                    mTipsDialog.dismiss();
                                }
                            }
                        }, R.string.cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mTipsDialog != null) {
                                    mTipsDialog.dismiss();
                                }
                                Tools.getAppDetailSettingIntent(RubbishCleanActivity.this);
                            }
                        }, R.string.sure);
            }
        });
    }

    /**
     * Clears the container, then requests two express ads for the configured slot. On load, one ad
     * is picked at random, given listeners and rendered; only a successful render puts its view in
     * the container.
     */
    private void addTTNativeAd() {
        // Clearing first keeps any earlier ad view from staying visible while the new one loads.
        mTTNativeContainer.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945437347")
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(640, 0) //期望模板广告view的size
                .setImageAcceptedSize(640, 320)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error only logs and empties the container; nothing is retried.
                Log.e(TAG, "load error : " + code + ", " + message);
                mTTNativeContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list leaves the container empty and mTTNativeAd unchanged.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                Random randIndex = new Random();
                // nextInt(size) yields 0 to size - 1. With two ads each is picked about half the
                // time; with one ad the index is always 0.
                int nAdIndex = randIndex.nextInt(ads.size());
                mTTNativeAd = ads.get(nAdIndex);
                // Listeners are bound before render so that the render callbacks reach them.
                bindAdListener(mTTNativeAd);
                mTTNativeAd.render();
            }
        });
    }

    /**
     * Attaches the interaction listener that places the rendered view, the dislike handling, and,
     * only for download-type ads, a download listener whose callbacks only log.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i(TAG, "广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i(TAG, "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail ");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i("ExpressView", "render suc ");
                Log.i(TAG, "渲染成功");
                // Clearing before adding keeps only the newly rendered view in the container.
                mTTNativeContainer.removeAllViews();
                mTTNativeContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // Ads of any other interaction type return here without a download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.i(TAG, "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "下载中，点击暂停");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.i(TAG, "安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.i(TAG, "点击安装");
            }
        });
    }

    /**
     * With customStyle true, the ad's filter words feed a DislikeDialog, and picking a reason
     * empties the container. With false, the template's built-in dislike popup is used, where
     * picking a reason also empties the container. The only call here passes false.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            // With no filter words no custom dialog is built, and the method returns without
            // binding any dislike handling.
            if (words == null || words.isEmpty()) {
                return;
            }
            DislikeDialog dislikeDialog = new DislikeDialog(this, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    Log.i(TAG, "点击 " + filterWord.getName());
                    mTTNativeContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(RubbishCleanActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String option) {
                //用户选择不喜欢原因后，移除广告展示
                Log.i(TAG, "点击 " + option);
                // Removing all views hides the disliked ad; no new ad is loaded in its place.
                mTTNativeContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "点击取消");
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A press more than 2000 ms after the recorded one shows the toast and records the time; a
        // press within 2000 ms finishes the activity. For example, presses at 10000 and 11500
        // finish, while presses at 10000 and 12500 only show the toast again. Returning true
        // consumes both keys.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mResultPopWindow is always created in initView during onCreate, so it is not null here.
        // A popup that is still showing is dismissed as the screen goes away.
        if (mResultPopWindow.isShowing()) {
            mResultPopWindow.dismiss();
        }
        // Null when ads were off, or when loading failed or returned no ads, so there is nothing
        // to destroy.
        if (mTTNativeAd != null) {
            mTTNativeAd.destroy();
        }
    }
}
