/*
 * Collects a nickname, phone number, password and password confirmation, and checks them locally
 * in gotoRegister; input that passes every check simply closes the screen. The other buttons open
 * the user agreement or privacy policy screen on top, or replace this screen with the login
 * screen. A loading dialog is created in initData, and MyHandler shows or hides it according to
 * the arg1 value of each message it receives.
 */
package com.bralera.rubbishcleaner.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bralera.rubbishcleaner.R;
import com.bralera.rubbishcleaner.tools.LoadProgress;

public class RegisterActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "RegisterActivity";

    // 昵称
    private EditText mUserNickEditText = null;
    // 密码
    private EditText mPasswordEditText = null;
    // 确认密码
    private EditText mConfirmPasswordEditText = null;
    // 手机号
    private EditText mPhoneNumberEditText = null;
    // 注册按钮
    private Button mRegisterButton = null;
    // 返回登录按钮
    private Button mBacktoLoginButton = null;

    // 用户协议
    private Button mUserAgreementButton = null;

    // 隐私政策
    private Button mPrivacyPolicyButton = null;

    /**
     * Created in initData on the main thread, so handleMessage runs on the main thread and may
     * touch the dialog.
     */
    private MyHandler mMyHandler = null;

    /**
     * Built once in initData; in this class it is shown and hidden only by MyHandler messages.
     */
    private Dialog mLoadProgressDialog = null;

    private Dialog mMissImageDialog = null;

    /**
     * Dismissed in onDestroy if it was ever set.
     */
    private Dialog mTipsDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register);

        initView();

        initData();
    }

    private void initView() {
        mUserNickEditText = findViewById(R.id.nickname_editText);
        mPasswordEditText = findViewById(R.id.password_editText);
        mConfirmPasswordEditText = findViewById(R.id.confirm_password_editText);
        mPhoneNumberEditText = findViewById(R.id.phone_number_editText);
        mRegisterButton = findViewById(R.id.register_button);
        mRegisterButton.setOnClickListener(this);
        mBacktoLoginButton = findViewById(R.id.backto_login_button);
        mBacktoLoginButton.setOnClickListener(this);
        mUserAgreementButton = findViewById(R.id.user_agreement_button);
        mUserAgreementButton.setOnClickListener(this);
        mPrivacyPolicyButton = findViewById(R.id.privacy_policy_button);
        mPrivacyPolicyButton.setOnClickListener(this);
    }

    private void initData() {
        mMyHandler = new MyHandler();
        mLoadProgressDialog = LoadProgress.createDialog(this, "注册中...");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_agreement_button: {

                Intent intent = new Intent(this, UserConcealActivity.class);
                RegisterActivity.this.startActivity(intent);
                break;
            }
            case R.id.privacy_policy_button: {

                Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                RegisterActivity.this.startActivity(intent);
                break;
            }
            case R.id.register_button: {
                gotoRegister();
                break;
            }
            case R.id.backto_login_button: {
                Intent intent = new Intent(this, LoginActivity.class);
                RegisterActivity.this.startActivity(intent);
                // Finishing after starting the login screen takes registration off the back stack,
                // so pressing back from login does not return here.
                finish();
                break;
            }
        }
    }

    /**
     * 开始注册
     */
    private void gotoRegister() {
        // 检测昵称是否为空
        if (TextUtils.isEmpty(mUserNickEditText.getText().toString())) {
            // TextUtils.isEmpty does not trim, so a nickname or phone number made only of spaces
            // passes; the same holds for the password.
            Toast.makeText(RegisterActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 检测手机号码是否为空
        if (TextUtils.isEmpty(mPhoneNumberEditText.getText().toString())) {
            Toast.makeText(RegisterActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The checks run in a fixed order: nickname, phone, password, match, length. The first
        // failure shows a toast and returns; only the last two failures also clear both password
        // fields.
        String userPassword = mPasswordEditText.getText().toString();
        // 检测密码是否为空
        if (TextUtils.isEmpty(userPassword)) {
            Toast.makeText(RegisterActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 确认密码是否与密码相等
        String confirmPassword = mConfirmPasswordEditText.getText().toString();
        // Compared before the length check, so a mismatch is reported even when both entries have
        // the wrong length. Once they are equal, the length test below covers both fields.
        if (!confirmPassword.equals(userPassword)) {
            Toast.makeText(RegisterActivity.this, "密码不一致", Toast.LENGTH_SHORT).show();
            mPasswordEditText.setText("");
            mConfirmPasswordEditText.setText("");
            return;
        }

        // 密码长度为8位
        if (confirmPassword.length() != 8) {
            // Exactly 8 characters are required, so both 7 and 9 fail; spaces count toward the
            // length because the text is not trimmed.
            Toast.makeText(RegisterActivity.this, "请输入8位密码", Toast.LENGTH_SHORT).show();
            mPasswordEditText.setText("");
            mConfirmPasswordEditText.setText("");
            return;
        }

        // Every check has passed; the screen closes and the user returns to whichever activity
        // lies beneath it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each dialog is dismissed only if it was created, so a screen that never showed it closes
        // without error.
        if (mMissImageDialog != null) {
            mMissImageDialog.dismiss();
        }
        if (mTipsDialog != null) {
            mTipsDialog.dismiss();
        }
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The command is read from arg1, not from what: 1000 shows the loading dialog, 1001
            // hides it, and any other value is ignored.
            switch (msg.arg1) {
                // 显示加载框
                case 1000: {
                    if (mLoadProgressDialog != null) {
                        mLoadProgressDialog.show();
                    }
                    break;
                }
                // 关闭加载框
                case 1001: {
                    // The isShowing check makes a repeated 1001, or one sent before any 1000, do
                    // nothing.
                    if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
                        mLoadProgressDialog.dismiss();
                    }
                    break;
                }
            }
        }
    }
}
