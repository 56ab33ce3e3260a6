/*
 * Builds a loading dialog with no title from dialog_load_progress, sets its message and returns it
 * without showing it. Unlike MessageDialog it stays cancelable with the back key; only outside
 * touches are ignored.
 */
package com.bralera.rubbishcleaner.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.bralera.rubbishcleaner.R;

/**
 * 加载中弹窗
 */
public class LoadProgress {

    /**
     * 创建带转圈和提示文字的弹窗，由调用者决定何时显示
     */
    public static Dialog createDialog(Context context, String message) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_load_progress);
        dialog.setCanceledOnTouchOutside(false);
        // The layout must contain load_progress_tv, or setText throws NullPointerException.
        TextView messageTextView = dialog.findViewById(R.id.load_progress_tv);
        messageTextView.setText(message);
        return dialog;
    }
}
