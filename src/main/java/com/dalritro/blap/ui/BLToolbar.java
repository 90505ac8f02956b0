/*
 * Toolbar that adds its own single-line centered TextView for titles. setCenterTitle blanks the
 * built-in left title and shows the centered one. hideTitleText blanks the left title and removes
 * the centered one from layout with GONE.
 */
package com.dalritro.blap.ui;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 标题栏：在Toolbar之上加一个居中的标题
 */
public class BLToolbar extends Toolbar {

    private TextView centerTitle;

    public BLToolbar(Context context) {
        this(context, null);
    }

    public BLToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.toolbarStyle);
    }

    public BLToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerTitle = new TextView(context);
        centerTitle.setSingleLine(true);
        centerTitle.setTextSize(18);
        // Gravity.CENTER in Toolbar.LayoutParams places the view in the middle of the bar rather
        // than after the navigation icon.
        addView(centerTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setCenterTitle(String title) {
        // Clearing the built-in title keeps the same text from also showing at the left.
        setTitle("");
        centerTitle.setText(title);
        centerTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏标题文字（左侧与居中）
     */
    public void hideTitleText() {
        setTitle("");
        centerTitle.setVisibility(View.GONE);
    }
}
