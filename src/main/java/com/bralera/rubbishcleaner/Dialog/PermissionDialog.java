/*
 * Shows a three-button dialog whose message is HTML rendered by Html.fromHtml. It reuses
 * MessageDialog.create and bindButton with the dialog_permission layout, which must hold the
 * message view and the left, middle and right button ids.
 */
package com.bralera.rubbishcleaner.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;

import com.bralera.rubbishcleaner.R;

/**
 * 权限说明弹窗：HTML格式的说明和三个按钮（跳过、隐私政策、允许）
 */
public class PermissionDialog {

    /**
     * 显示权限说明弹窗，按钮的点击事件与文字按给出的顺序从左到右排列
     *
     * @param html 说明文字，支持换行与颜色等HTML标签
     * @return 已显示的弹窗
     */
    public static Dialog show(Activity activity, String html, View.OnClickListener leftListener, int leftTextRes,
                              View.OnClickListener middleListener, int middleTextRes,
                              View.OnClickListener rightListener, int rightTextRes) {
        Dialog dialog = MessageDialog.create(activity, R.layout.dialog_permission, Html.fromHtml(html));
        MessageDialog.bindButton(dialog, R.id.dialog_left_btn, leftListener, leftTextRes);
        // As in MessageDialog, passing null here makes the button only close the dialog.
        MessageDialog.bindButton(dialog, R.id.dialog_middle_btn, middleListener, middleTextRes);
        MessageDialog.bindButton(dialog, R.id.dialog_right_btn, rightListener, rightTextRes);
        dialog.show();
        return dialog;
    }
}
