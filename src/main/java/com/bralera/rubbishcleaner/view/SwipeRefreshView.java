/*
 * SwipeRefreshLayout subclass that adds no behaviour. Only the XML-inflation constructor exists,
 * so it cannot be built in code with just a Context.
 */
package com.bralera.rubbishcleaner.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新控件
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
