/*
 * A feedback form with a suggestion field and a second text field. Submitting needs non-empty
 * suggestion text, and then gotoSuggest() finishes the activity. The back arrow and the back and
 * home keys show the same confirm dialog, whose second button closes the activity and whose first
 * only dismisses it.
 */
package com.bralera.rubbishcleaner.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bralera.rubbishcleaner.Dialog.MessageDialog;
import com.bralera.rubbishcleaner.R;
import com.bralera.rubbishcleaner.tools.LoadProgress;

/**
 * 建议反馈
 */
public class SuggestActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "SuggestActivity";
    private ImageView mBackImageView = null;
    private EditText mSuggestEditText = null;
    private EditText mQQNumberEditText = null;

    private Button mSubmitButton = null;

    /**
     * Holds whichever confirm dialog was shown last. It is reassigned on each show, so the button
     * handlers and onDestroy dismiss the current one.
     */
    private Dialog mQuitDialog = null;
    private Dialog mLoadProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_suggest);
        initView();
        initData();
    }

    /**
     * 初始化视图
     *
     */
    private void initView() {
        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
        mSuggestEditText = findViewById(R.id.suggest_EditText);
        mQQNumberEditText = findViewById(R.id.qq_EditText);
        mSubmitButton = findViewById(R.id.suggest_Button);
        mSubmitButton.setOnClickListener(this);
    }

    /**
     * 初始化数据
     *
     */
    private void initData() {
        mLoadProgressDialog = LoadProgress.createDialog(this, "处理中...");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.go_back_imageView) {
            // The button_cancel button only dismisses the dialog. The button_sure button dismisses
            // it and then finishes the activity.
            mQuitDialog = MessageDialog.show(SuggestActivity.this, "确定放弃反馈问题吗？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mQuitDialog != null) { mQuitDialog.dismiss();}
                }
            }, R.string.button_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mQuitDialog != null) {mQuitDialog.dismiss();}
                    finish();
                }
            }, R.string.button_sure);
        } else if (id == R.id.suggest_Button) {
            // TextUtils.isEmpty is true only for null or zero length, so text made only of spaces,
            // such as "  ", passes this check.
            if (TextUtils.isEmpty(mSuggestEditText.getText().toString())) { // 建议内容为空
                Toast.makeText(this, "建议内容不能为空", Toast.LENGTH_SHORT).show();
            } else {
                gotoSuggest();
            }
        }
    }

    /**
     * 前往建议
     */
    private void gotoSuggest() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) { // 返回键操作
            // The same confirm dialog as the back arrow, so the key does not close the activity
            // directly.
            mQuitDialog = MessageDialog.show(SuggestActivity.this, "确定放弃反馈问题吗？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mQuitDialog != null) { mQuitDialog.dismiss();}
                }
            }, R.string.button_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mQuitDialog != null) {mQuitDialog.dismiss();}
                    finish();
                }
            }, R.string.button_sure);
            // Returning true consumes the key, so the activity stays open until the user confirms.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 当退出程序的时候用于一些清除操作
     *
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the last confirm dialog if one was created, so it does not stay attached to
        // the destroyed window.
        if (mQuitDialog != null) {
            mQuitDialog.dismiss();
        }
    }
}
