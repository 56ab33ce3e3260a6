/*
 * Shows the user agreement screen and records the user's answer in shared preferences through
 * GlobalInfo. Creating the screen clears the first-login flag at once, whatever the user then
 * chooses. The back icon only closes the screen, and the policy text opens PrivacyPolicyActivity.
 * Agreeing stores true and closes the screen. Disagreeing opens a confirm dialog: its confirm
 * button stores false and closes every activity of the task's affinity, while its other button
 * only dismisses the dialog.
 */
package com.bralera.rubbishcleaner.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralera.rubbishcleaner.Dialog.MessageDialog;
import com.bralera.rubbishcleaner.R;
import com.bralera.rubbishcleaner.constants.GlobalInfo;

/**
 * @description 用户隐私
 */
public class UserConcealActivity extends Activity implements View.OnClickListener {

    private final static String TAG = "UserConcealActivity";

    private ImageView mBackImageView = null;
    private TextView mPrivacyPolicyTv = null;
    private Button mAgreeButton = null;
    private Button mNoAgreeButton = null;
    /**
     * Holds the dialog returned by MessageDialog.show so that both anonymous button listeners can
     * dismiss it; it stays null until the disagree button is first pressed.
     */
    private Dialog mTipsDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_user_conceal);
        // Runs after setContentView because findViewById looks up views in the inflated layout and
        // would return null before it exists.
        initView();
        initData();
    }


    /**
     * 初始化View视图
     */
    private void initView() {
        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
        mPrivacyPolicyTv = findViewById(R.id.privacy_policy_tv);
        mPrivacyPolicyTv.setOnClickListener(this);
        mAgreeButton = findViewById(R.id.agree_btn);
        mAgreeButton.setOnClickListener(this);
        mNoAgreeButton = findViewById(R.id.no_agree_btn);
        mNoAgreeButton.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //已经显示过就设置为false
        GlobalInfo.setFirstLogin(this, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back_imageView:
                finish();
                break;
            case R.id.privacy_policy_tv:
                //跳转到隐私策略界面
                Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                startActivity(intent);
                break;
            case R.id.agree_btn: {
                //同意隐私策略
                GlobalInfo.setAgreeUserConceal(this, true);
                finish();
            }
            break;
            case R.id.no_agree_btn:
                //显示是否要退出App
                // 使用弹出框提示
                mTipsDialog = MessageDialog.show(this, "很抱歉，不同意用户协议将无法使用我们的APP，是否不同意？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != mTipsDialog) {
                                    mTipsDialog.dismiss();
                                }

                            }
                        }, R.string.button_cancel,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != mTipsDialog) {
                                    mTipsDialog.dismiss();
                                }
                                //不同意用户协议
                                GlobalInfo.setAgreeUserConceal(UserConcealActivity.this, false);
                                finish();
                                // finishAffinity also finishes the activities below this one in
                                // the task that share its affinity, so the app closes instead of
                                // returning to an earlier screen.
                                finishAffinity();
                            }
                        }, R.string.button_sure);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
