/*
 * Menu screen of four text rows. One onClick handles all of them and starts the matching activity:
 * login, feedback, user agreement or privacy policy. Nothing is returned to this screen, so the
 * target activities own everything that follows.
 */
package com.bralera.rubbishcleaner.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.bralera.rubbishcleaner.R;

/**
 * 我的：登录、建议反馈、用户协议、隐私政策
 */
public class PersonalCenterActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "PersonalCenterActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personal_center);
        // Each id must exist in activity_personal_center. Otherwise findViewById returns null and
        // setOnClickListener throws.
        findViewById(R.id.login_tv).setOnClickListener(this);
        findViewById(R.id.suggest_tv).setOnClickListener(this);
        findViewById(R.id.user_agreement_tv).setOnClickListener(this);
        findViewById(R.id.privacy_policy_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The switch goes by view id, so a view with any other id that reaches this listener does
        // nothing.
        switch (v.getId()) {
            case R.id.login_tv:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.suggest_tv:
                startActivity(new Intent(this, SuggestActivity.class));
                break;
            case R.id.user_agreement_tv:
                // The user agreement row opens UserConcealActivity.
                startActivity(new Intent(this, UserConcealActivity.class));
                break;
            case R.id.privacy_policy_tv:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
        }
    }
}
