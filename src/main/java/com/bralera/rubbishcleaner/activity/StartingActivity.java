/*
 * Shows the app version on the launch screen, then decides which screen follows. On API 23 and
 * above, when a stored setting asks for it, it checks two runtime permissions. If any is missing
 * it shows an explanation dialog, and every choice in that dialog reaches start(), either directly
 * or after the privacy page returns and the check runs again. start() queries Bmob for MakeMoney
 * rows whose UseNow is true and stores two update flags by comparing the first row's version
 * fields with the app's version code. gotoStart() then picks the next activity from the device
 * brand and those flags, and finishes this one.
 */
package com.bralera.rubbishcleaner.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.bralera.rubbishcleaner.Dialog.PermissionDialog;
import com.bralera.rubbishcleaner.MyApplication;
import com.bralera.rubbishcleaner.R;
import com.bralera.rubbishcleaner.constants.GlobalInfo;
import com.bralera.rubbishcleaner.model.MakeMoney;
import com.bralera.rubbishcleaner.support.AppPermissionUtil;
import com.bralera.rubbishcleaner.tools.LoadProgress;
import com.bralera.rubbishcleaner.tools.SystemUtil;
import com.bralera.rubbishcleaner.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
public class StartingActivity extends Activity {
    private static final String TAG = "StartingActivity";
    private TextView mCurrentVersionTextView = null;

    /**
     * Shown while the remote query in start() runs, and dismissed in its callback.
     */
    private Dialog mLoadProgressDialog = null;

    /**
     * Kept in a field so that each button handler in the permission dialog can dismiss it.
     */
    private Dialog mTipsDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_starting);
        init();
    }

    private void init() {
        mLoadProgressDialog = LoadProgress.createDialog(this, "正在初始化...");
        mCurrentVersionTextView = findViewById(R.id.current_version_textView);
        String versionName = getVersionName();
        Log.i(TAG, "version is " + versionName);
        mCurrentVersionTextView.setText("V" + versionName);
        // Runtime permissions exist only from API 23. Older devices go straight to start().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (GlobalInfo.getNeedCheckPermission(this)) {
                checkAndRequestPermission();
            } else {
                start();
            }
        } else {
            start();
        }
    }

    /**
     * 获取版本名称
     * @return 当前应用的版本名称
     */
    private String getVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    private void start() {
        // Skipped when the activity is finishing, so the dialog is not attached to a window that
        // is going away.
        if (!isFinishing() && mLoadProgressDialog != null) {
            mLoadProgressDialog.show();
        }
        BmobQuery<MakeMoney> query = new BmobQuery<>();
        // Only rows whose UseNow column is true match, and only the first match is read below.
        query.addWhereEqualTo("UseNow", true);
        query.findObjects(new FindListener<MakeMoney>() {
            @Override
            public void done(List<MakeMoney> list, BmobException e) {
                // The dialog is dismissed before the outcome is looked at, so it closes on success
                // and on error alike.
                if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
                    mLoadProgressDialog.dismiss();
                }
                // On an error or an empty result no flag is written, and navigation goes ahead
                // with whatever GlobalInfo already returns.
                if (e == null && list.size() > 0) {
                    // The flag is false only when the server's value equals this build's version
                    // code. Server 12 with app 12 gives false; server 13 or 11 with app 12 gives
                    // true.
                    if (list.get(0).getHuaWeiVersion() == Tools.getVersionCode()) { // 版本号与服务器一致
                        GlobalInfo.setIsHuaWeiUp(StartingActivity.this, false);
                    } else {
                        GlobalInfo.setIsHuaWeiUp(StartingActivity.this, true);
                    }
                    if (list.get(0).getViVoVersion() == Tools.getVersionCode()) { // 版本号与服务器一致
                        GlobalInfo.setIsViVoUp(StartingActivity.this, false);
                    } else {
                        GlobalInfo.setIsViVoUp(StartingActivity.this, true);
                    }
                }
                // Runs in every outcome, so a failed query does not stop startup.
                gotoStart();
            }
        });

    }

    private void gotoStart() {
        // The brand is uppercased before the substring checks, so brand strings in any letter case
        // match.
        String phoneBrand = SystemUtil.getDeviceBrand().toUpperCase();
        if (phoneBrand.contains("HUAWEI") || phoneBrand.contains("HONOR")) { // 华为设备
            // A true flag goes to the splash activity, and false goes straight to the main tabs.
            if (GlobalInfo.getIsHuaWeiUp(MyApplication.getContext())) {
                startActivity(new Intent(this, CSJSplashActivity.class));
            } else {
                startActivity(new Intent(this, MainTabActivity.class));
            }
        } else if (phoneBrand.contains("VIVO")) { // vivo设备
            if (GlobalInfo.getIsViVoUp(MyApplication.getContext())) {
                startActivity(new Intent(this, CSJSplashActivity.class));
            } else {
                startActivity(new Intent(this, MainTabActivity.class));
            }
        } else {
            // Devices of any other brand always go to the splash activity.
            startActivity(new Intent(this, CSJSplashActivity.class));
        }
        // Finishing here keeps the back key from returning to this launch screen.
        finish();
    }

    /**
     * 检查并请求权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Collects only the permissions not yet granted. If both are granted, no dialog is shown.
        List<String> lackedPermission = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            lackedPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // 权限都已经有了，直接启动
        if (lackedPermission.size() == 0) {
            start();
        } else {
            // The first button dismisses the dialog and starts without asking for anything. The
            // second opens the privacy page with request code 1000. The third asks the system for
            // the permissions.
            mTipsDialog = PermissionDialog.show(StartingActivity.this, "清理加速吧需要访问您如下权限<br/>【1】我们的APP集成了穿山甲SDK（open_ad_sdk_V3.4.1.0）广告服务，需要访问您大致位置权限，目的是为您提供当地您更加感兴趣的广告以代替普通投放的广告<br/>【2】我们的APP集成了友盟统计SDK（com.umeng.umsdk:analytics:8.1.3、common:2.1.0）服务，需要读取您手机设备信息权限，目的是唯一标识用户，统计用户数量及日活数据<br/>了解权限详情请查看<font color='#FF0000'>《隐私政策》及《用户协议》</font>", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mTipsDialog != null) { mTipsDialog.dismiss();}
                    start(); // 跳过权限请求，直接启动
                }
            }, R.string.permission_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTipsDialog != null) {mTipsDialog.dismiss();}
                    Intent intent = new Intent(StartingActivity.this, PrivacyPolicyActivity.class);
                    // Request code 1000 is matched in onActivityResult, which runs this check
                    // again.
                    startActivityForResult(intent, 1000);
                }
            }, R.string.button_privacy_policy, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mTipsDialog != null) {mTipsDialog.dismiss();}
                    // Asks for both permissions even if only one is missing. start() runs whether
                    // they are granted or denied.
                    AppPermissionUtil.requestPermissions(StartingActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION}, new AppPermissionUtil.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            Log.i(TAG, "已全部授权");
                            start();
                        }

                        @Override
                        public void onPermissionDenied() {
                            Log.e(TAG, "没有授权，或者有一个权限没有授权");
                            start();
                        }
                    });
                }
            }, R.string.permission_sure);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not looked at, so leaving the privacy page in any way reruns the check and
        // shows the dialog again if a permission is still missing.
        if (requestCode == 1000) {
            checkAndRequestPermission();
        }
    }

    /**
     * 当退出程序的时候用于一些清除操作
     *
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the runtime for a garbage collection as the activity goes.
        System.gc();
    }
}
