/*
 * Builds modal dialogs from a layout that holds a message view and buttons, then shows them.
 * create inflates the layout, fills the message and blocks cancelling. bindButton then sets each
 * button's text and click handler, and show is called last. The two package-level helpers are
 * reused by PermissionDialog with another layout, so any layout passed in must contain
 * dialog_message_tv and every button id that is bound.
 */
package com.bralera.rubbishcleaner.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bralera.rubbishcleaner.R;

/**
 * 提示弹窗：一段提示文字和左右两个按钮
 */
public class MessageDialog {

    /**
     * 显示提示弹窗
     *
     * @param leftListener  左边按钮的点击事件，为null时点击只关闭弹窗
     * @param leftTextRes   左边按钮的文字
     * @param rightListener 右边按钮的点击事件，为null时点击只关闭弹窗
     * @param rightTextRes  右边按钮的文字
     * @return 已显示的弹窗
     */
    public static Dialog show(Activity activity, String message, View.OnClickListener leftListener, int leftTextRes,
                              View.OnClickListener rightListener, int rightTextRes) {
        Dialog dialog = create(activity, R.layout.dialog_message, message);
        bindButton(dialog, R.id.dialog_left_btn, leftListener, leftTextRes);
        bindButton(dialog, R.id.dialog_right_btn, rightListener, rightTextRes);
        dialog.show();
        return dialog;
    }

    /**
     * 创建无标题、必须点按钮关闭的弹窗，并填好提示文字
     */
    static Dialog create(Activity activity, int layoutRes, CharSequence message) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutRes);
        // With cancelling off, neither the back key nor an outside touch closes the dialog, so one
        // of the buttons must dismiss it.
        dialog.setCancelable(false);
        // If the layout lacks this id, findViewById returns null and the next line throws
        // NullPointerException.
        TextView messageTextView = dialog.findViewById(R.id.dialog_message_tv);
        messageTextView.setText(message);
        return dialog;
    }

    static void bindButton(final Dialog dialog, int buttonId, View.OnClickListener listener, int textRes) {
        Button button = dialog.findViewById(buttonId);
        button.setText(textRes);
        // A null listener gets a default that only dismisses. A non-null listener replaces that
        // default entirely, so it must call dismiss itself if the dialog should close.
        if (listener == null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            };
        }
        button.setOnClickListener(listener);
    }
}
