/*
 * Shows the privacy policy with agree and disagree buttons and a link to the user agreement
 * screen, saving the user's choice through GlobalInfo. Opening the screen clears the first-login
 * flag in initData, before any choice is made. Agree saves true and closes the screen. Disagree
 * asks for confirmation in a dialog: confirming saves false and closes this activity together with
 * the activities below it, while cancelling only closes the dialog.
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

public class PrivacyPolicyActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "PrivacyPolicyActivity";

    private ImageView mBackImageView = null;

    private TextView mUserAgreementTv = null;

    private Button mAgreeButton = null;
    private Button mNoAgreeButton = null;

    /**
     * The disagree confirmation dialog; kept in a field so its own buttons can dismiss it.
     */
    private Dialog mTipsDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy_policy);

        initView();

        initData();
    }

    private void initView() {
        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);

        mUserAgreementTv = findViewById(R.id.user_agreement_tv);
        mUserAgreementTv.setOnClickListener(this);

        mAgreeButton = findViewById(R.id.agree_btn);
        mAgreeButton.setOnClickListener(this);
        mNoAgreeButton = findViewById(R.id.no_agree_btn);
        mNoAgreeButton.setOnClickListener(this);
    }

    private void initData() {
        // Runs on every creation, so the flag is cleared even if the user leaves by the back arrow
        // without choosing.
        GlobalInfo.setFirstLogin(this, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back_imageView: {
                // Leaving by the back arrow stores no agreement value at all.
                finish();
                break;
            }
            case R.id.user_agreement_tv: {
                startActivity(new Intent(this, UserConcealActivity.class));
                break;
            }
            case R.id.no_agree_btn: {
                mTipsDialog = MessageDialog.show(this, "很抱歉，不同意隐私政策将无法使用我们的APP，是否不同意？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mTipsDialog != null) {
                            mTipsDialog.dismiss();
                        }
                    }
                }, R.string.button_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mTipsDialog != null) {
                            mTipsDialog.dismiss();
                        }

                        GlobalInfo.setAgreePrivacyPolicy(PrivacyPolicyActivity.this, false);
                        finish();
                        // finishAffinity also finishes the activities below this one in the task
                        // that share its affinity, so the user leaves the app rather than
                        // returning to an earlier screen.
                        finishAffinity();
                    }
                }, R.string.button_sure);
                break;
            }
            case R.id.agree_btn: {
                GlobalInfo.setAgreePrivacyPolicy(this, true);
                finish();
                break;
            }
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
