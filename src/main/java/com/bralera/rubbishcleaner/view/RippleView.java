/*
 * FrameLayout that is always clickable and draws a ripple as its foreground, with children laid
 * out as in any FrameLayout.
 */
package com.bralera.rubbishcleaner.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 点击时从按下的位置扩散水波纹的容器，点击事件交给设置的监听
 */
public class RippleView extends FrameLayout {

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Making the view clickable gives it a pressed state, so the ripple shows even with no
        // listener. The foreground's colour has alpha 0x66, about 40 percent, and the white
        // ColorDrawable mask keeps the ripple inside the view's bounds.
        setClickable(true);
        // 前景水波纹，按下时View把触摸位置设为水波纹的中心
        setForeground(new RippleDrawable(ColorStateList.valueOf(Color.argb(0x66, 0xFF, 0xFF, 0xFF)), null,
                new ColorDrawable(Color.WHITE)));
    }
}
