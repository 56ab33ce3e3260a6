/*
 * Shows the device's free memory in megabytes and, on a button press, asks the system to kill the
 * background processes of each app that has a launcher entry, then reports how much free memory
 * grew. A press first checks a five-minute cooldown kept in GlobalInfo, then requests storage read
 * and write permissions, and only on grant starts a worker thread that walks the launcher apps,
 * posting progress to the UI thread and pausing 70 ms per entry. When the walk ends, the UI thread
 * shows a full-screen result popup, re-enables the button and stores the finish time that the next
 * cooldown check reads. Separately, when Tools.isShowAd() allows it, one native express ad is
 * loaded, rendered into a container and given dislike and download callbacks.
 */
package com.bralera.rubbishcleaner.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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
import com.bralera.rubbishcleaner.MyApplication;
import com.bralera.rubbishcleaner.R;
import com.bralera.rubbishcleaner.constants.GlobalInfo;
import com.bralera.rubbishcleaner.support.AppPermissionUtil;
import com.bralera.rubbishcleaner.tools.Tools;
import com.bralera.rubbishcleaner.tools.toutiaoAD.DislikeDialog;
import com.bralera.rubbishcleaner.tools.toutiaoAD.TTAdManagerHolder;

import java.util.List;
import java.util.Random;

/**
 * 手机加速
 *
 */
public class PhoneAccelerationActivity extends Activity implements View.OnClickListener{
    private static final String TAG = "PhoneAcceleration";

    /**
     * Set in initData from the application context and set again from this activity on every
     * getAvailMemory call; the worker thread uses it for killBackgroundProcesses.
     */
    private ActivityManager mActivityManager = null;

    private TextView mMemorySizeTextView = null;

    private TextView mAcceleraDetailTextView = null;

    private Button mStartAccelerationButton = null;

    /**
     * Dialog explaining the refused storage permissions; kept in a field so its own buttons can
     * dismiss it.
     */
    private Dialog mTipsDialog = null;

    /**
     * A second, separately inflated copy of this screen's layout; its only use is as the anchor
     * when the result popup is shown.
     */
    private View mParentView = null;

    /**
     * Built once in initView and reused for every run's result; it closes when tapped, when
     * touched outside, or in onDestroy.
     */
    private PopupWindow mResultPopWindow = null;

    private TextView mResultTextView = null;

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first press
     * always shows the hint, since the current time minus 0 is far above 2000 ms.
     */
    private long exitTime = 0;

    //穿山甲广告
    private FrameLayout mTTNativeContainer = null;
    private TTAdNative mTTAdNative;
    /**
     * The ad chosen from the last load; destroyed in onDestroy.
     */
    private TTNativeExpressAd mTTNativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature above has to be requested before the content view is set; after
        // setContentView the window rejects feature requests.
        setContentView(R.layout.activity_phone_acceleration);

        initView();

        initData();

        // Runs after initView because the ad load uses mTTNativeContainer and mTTAdNative, both
        // set there.
        if (Tools.isShowAd()) {
            addTTNativeAd();
        }
    }

    private void initView() {
        mMemorySizeTextView = findViewById(R.id.memory_size_tv);
        mAcceleraDetailTextView = findViewById(R.id.acceleration_detail_tips);

        mStartAccelerationButton = findViewById(R.id.start_acceleration_btn);
        mStartAccelerationButton.setOnClickListener(this);

        mParentView = LayoutInflater.from(this).inflate(R.layout.activity_phone_acceleration, null, false);

        View resultView = LayoutInflater.from(this).inflate(R.layout.activity_acceleration_result, null, false);
        // Tapping anywhere on the result view closes the popup; the isShowing check makes a
        // repeated tap do nothing.
        resultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mResultPopWindow != null && mResultPopWindow.isShowing()) {
                    mResultPopWindow.setFocusable(false);
                    mResultPopWindow.dismiss();
                }
            }
        });
        mResultPopWindow = new PopupWindow(resultView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup is given a background so that setOutsideTouchable can take effect and a touch
        // outside dismisses it.
        mResultPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mResultPopWindow.setOutsideTouchable(true);
        mResultPopWindow.setTouchable(true);
        mResultTextView = resultView.findViewById(R.id.acceleration_result_tv);

        mTTNativeContainer = findViewById(R.id.tt_native_container);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
    }

    private void initData() {
        mActivityManager = (ActivityManager) MyApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so the figure is current after coming back from another
        // screen or from the app settings page.
        long memorySize = getAvailMemory();
        mMemorySizeTextView.setText(memorySize + "M");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_acceleration_btn: {
                // The cooldown is 5 * 60 * 1000 = 300000 ms. The timestamp is saved only when a
                // run finishes; while a run is in progress the button is disabled instead.
                long lastAccelerationTime = GlobalInfo.getLastAccelerationTime(this);
                // Example: if the last run finished at time t, a press at t + 299999 ms shows the
                // toast and a press at t + 300001 ms goes on to the permission check.
                if (System.currentTimeMillis() - lastAccelerationTime > 5 * 60 * 1000) {
                    checkAndRequestPermission();
                } else {
                    Toast.makeText(this, "您刚刚加速过，请5分钟后再加速吧！", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * 检测并申请权限
     */
    private void checkAndRequestPermission() {
        String[] permissions = new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE };
        // The listener picks the path: grant starts the run; denial shows a dialog whose confirm
        // button opens this app's settings page so the user can grant the permissions there.
        AppPermissionUtil.requestPermissions(this, permissions, new AppPermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                Log.i(TAG, "已全部授权");
                acceleratePhone();
            }

            @Override
            public void onPermissionDenied() {
                Log.e(TAG, "没有授权，或者有一个权限没有授权");
                mTipsDialog = MessageDialog.show(PhoneAccelerationActivity.this, "很抱歉，使用清理功能需要您的读写SD卡权限，请到应用信息-权限，开启权限",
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
                                Tools.getAppDetailSettingIntent(PhoneAccelerationActivity.this);
                            }
                        }, R.string.sure);
            }
        });
    }

    /**
     * 加速手机
     */
    private void acceleratePhone() {
        // Disabled before the thread starts so a second tap cannot launch a parallel run; the
        // final UI runnable enables it again.
        mStartAccelerationButton.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Snapshot in megabytes taken on the worker thread before any process is killed;
                // the saved amount is measured against it.
                final long beforeMem = getAvailMemory();
                // Matches every activity with MAIN and LAUNCHER, so an app with several launcher
                // entries appears several times and its package is passed to
                // killBackgroundProcesses once per entry.
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> apps = getPackageManager().queryIntentActivities(mainIntent, 0);
                for (int i = 0;i < apps.size();i++) {
                    ResolveInfo ri = apps.get(i);
                    String packageName = ri.activityInfo.packageName;
                    String className = ri.activityInfo.name;
                    final CharSequence label = ri.activityInfo.loadLabel(getPackageManager());
                    Log.i(TAG, label + "----" + packageName + "----" + className);

                    // Nothing here reports how much each call frees, so the effect is seen only by
                    // reading free memory again.
                    mActivityManager.killBackgroundProcesses(packageName);
                    Log.i(TAG, "packageName is " + packageName);

                    // Views may be changed only on the UI thread, so each step's progress text is
                    // posted there; label is final and packageName is effectively final, which
                    // lets the anonymous class read them.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mStartAccelerationButton.setText("加速中...");
                            long memorySize = getAvailMemory();
                            mMemorySizeTextView.setText(memorySize + "M");
                            mAcceleraDetailTextView.setText(label + "-" + packageName + "-加速中...");
                        }
                    });

                    try {
                        // Paces the walk so progress stays visible; with 100 launcher entries a
                        // run lasts at least 7 seconds.
                        Thread.sleep(70);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Posted after the loop, so on the main thread it runs after every progress update
                // already queued.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long afterMem = getAvailMemory();
                        Log.i(TAG, "afterMem is " + afterMem + "M");
                        // Free memory can fall during the run, so a negative difference is shown
                        // as 0M; for example 1200 before and 1150 after gives 0M, while 1200
                        // before and 1350 after gives 150M.
                        if (afterMem - beforeMem < 0) {
                            mResultTextView.setText("为您节省了 0M 内存");
                        } else {
                            mResultTextView.setText("为您节省了 " + (afterMem - beforeMem) + "M 内存");
                        }
                        // A screen left during the run has no window to show the result in.
                        if (!isDestroyed()) {
                            mResultPopWindow.showAsDropDown(mParentView, 0, 0);
                        }
                        mStartAccelerationButton.setEnabled(true);
                        mStartAccelerationButton.setText("一键加速");
                        mMemorySizeTextView.setText(afterMem + "M");
                        mAcceleraDetailTextView.setText("手机一键加速，让手机飞起来~");

                        // Saved only here, when a run finishes, so the five-minute cooldown counts
                        // from the end of the run.
                        GlobalInfo.setLastAccelerationTime(PhoneAccelerationActivity.this, System.currentTimeMillis());
                    }
                });
            }
        }).start();
    }

    /**
     * 获取系统可用内存
     * @return 可用内存大小，字节B 除以1024*1024 等于M
     */
    private long getAvailMemory() {
        // The service is looked up on each call, so this method does not rely on initData having
        // run.
        mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(memoryInfo);
        // availMem is in bytes; integer division by 1048576 drops the remainder, e.g. 1610612736
        // bytes gives 1536.
        return memoryInfo.availMem / (1024*1024);
    }

    /**
     * 穿山甲广告
     */
    private void addTTNativeAd() {
        // Clears any earlier ad view so that a reload never leaves two ads stacked in the
        // container.
        mTTNativeContainer.removeAllViews();  //重要， 先移除所有view

        //创建信息流广告的AdSlot对象
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_NATIVE_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(640, 0)     // 0：高度设置为自适应
                .setImageAcceptedSize(640, 320)
                .build();

        // The load is asynchronous: onError empties the container; on success one ad from the
        // list, of up to two as requested, is picked with nextInt over the list size (0 or 1 for
        // two ads), bound to listeners and rendered, and it appears only when the render succeeds.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "load error : " + code + ", " + message);
                mTTNativeContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list leaves the container empty, since it was cleared before the
                // load.
                if (ads == null || ads.size() == 0){
                    return;
                }

                Random random = new Random();
                int randomNum = random.nextInt(ads.size());
                mTTNativeAd = ads.get(randomNum);
                // Listeners are bound before render() because the rendered view reaches the
                // container only through the render-success callback.
                bindAdListener(mTTNativeAd);
                mTTNativeAd.render();
            }
        });
    }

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
                // Removing first keeps at most one ad view in the container even if a render
                // result arrives again.
                mTTNativeContainer.removeAllViews();
                mTTNativeContainer.addView(view);
            }
        });

        //dislike设置
        bindDislike(ad, false);
        // bindDislike has already run for every ad; download callbacks, which only log, are
        // attached only when the ad's interaction type is an app download.
        if(ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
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
     * With customStyle true, the ad's filter words feed a DislikeDialog, and the method returns
     * early when there are none; with false, which is what bindAdListener passes, the SDK's
     * default dislike popup is used. Either way, picking a reason removes the ad from the
     * container.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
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
        ad.setDislikeCallback(PhoneAccelerationActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                Log.i(TAG, "点击 " + value);
                //用户选择不喜欢原因后，移除广告展示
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and HOME key events are consumed here. Presses at 10000 ms and 11500 ms finish the
        // activity; presses at 10000 ms and 12500 ms only show the hint again and restart the 2000
        // ms window from 12500.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if ((System.currentTimeMillis() - exitTime) > 2000) { // 如果两次按键时间间隔大于2000毫秒，则不退出
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis(); // 更新exitTime
            } else {
                finish(); // 否则退出程序
            }
            return true; // 返回true
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The result popup can still be open when the activity is destroyed; it is dismissed here
        // along with the window.
        if (mResultPopWindow.isShowing()) {
            mResultPopWindow.dismiss();
        }
        // Null until an ad has been loaded, so destroy is called only on an ad that actually came
        // back.
        if (mTTNativeAd != null) {
            mTTNativeAd.destroy();
        }
    }
}
