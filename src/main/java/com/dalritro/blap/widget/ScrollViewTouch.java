/*
 * Adds no behaviour to ScrollView; it only has the constructor used when inflating from a layout.
 */
package com.dalritro.blap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 注册、修改密码等输入页面的ScrollView
 */
public class ScrollViewTouch extends ScrollView {

    public ScrollViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
