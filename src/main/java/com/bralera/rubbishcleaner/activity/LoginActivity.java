/*
 * Login screen that checks a phone number and a password for emptiness and links to the register,
 * user agreement and privacy policy screens. A successful check just closes the activity. A
 * main-thread handler reacts to three arg1 codes: showing a toast from the message object, or
 * showing or hiding a progress dialog.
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

/**
 * 登录
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";

    private MyHandler mMyHandler = null;
    private Dialog mLoadProgressDialog = null;

    private EditText mUserPhoneEditText = null;
    private EditText mUserPswEditText = null;
    private Button mLoginButton = null;
    private Button mGotoRegisterButton = null;
    private Button mUserAgreementButton = null;
    private Button mPrivacyPolicyButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        initView();
        initData();
    }

    private void initView() {
        mUserPhoneEditText = findViewById(R.id.phone_editText);
        mUserPswEditText = findViewById(R.id.password_editText);
        mLoginButton = findViewById(R.id.login_button);
        mLoginButton.setOnClickListener(this);
        mGotoRegisterButton = findViewById(R.id.goto_register_button);
        mGotoRegisterButton.setOnClickListener(this);
        mUserAgreementButton = findViewById(R.id.user_agreement_button);
        mUserAgreementButton.setOnClickListener(this);
        mPrivacyPolicyButton = findViewById(R.id.privacy_policy_button);
        mPrivacyPolicyButton.setOnClickListener(this);
    }

    private void initData() {
        mMyHandler = new MyHandler();
        // The dialog is only created here; it appears and disappears solely through handler
        // messages 102 and 103.
        mLoadProgressDialog = LoadProgress.createDialog(LoginActivity.this, "正在登陆...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                gotoLogin();
                break;
            case R.id.goto_register_button:
                // The login screen finishes after starting registration, so back from the register
                // screen does not return here.
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                finish();
                break;
            case R.id.user_agreement_button:
                // These two screens are started without finishing, so back returns to this login
                // form.
                startActivity(new Intent(LoginActivity.this, UserConcealActivity.class));
                break;
            case R.id.privacy_policy_button:
                startActivity(new Intent(LoginActivity.this, PrivacyPolicyActivity.class));
                break;
        }
    }

    /**
     * 去登录
     */
    private void gotoLogin(){
        // Each empty field shows its own toast and stops the attempt; the phone is checked first,
        // so with both empty only the phone message appears.
        if (TextUtils.isEmpty(mUserPhoneEditText.getText().toString())) {
            Toast.makeText(LoginActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mUserPswEditText.getText().toString())) {
            Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // With both fields filled the activity simply closes, returning to whatever is beneath it
        // in the back stack.
        finish();
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 100 shows msg.obj as a toast when it is non-null and its text non-empty; 102 shows
            // and 103 hides the progress dialog; other codes are ignored.
            switch (msg.arg1) {
                case 100:
                    if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                        Toast.makeText(LoginActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 102:
                    if (mLoadProgressDialog != null) {
                        mLoadProgressDialog.show();
                    }
                    break;
                case 103:
                    if (mLoadProgressDialog != null) {
                        if (mLoadProgressDialog.isShowing()) {
                            mLoadProgressDialog.dismiss();
                        }
                    }
                    break;
                default:
                    break;
            }
            // The base handler is called after the switch, for every message code.
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
