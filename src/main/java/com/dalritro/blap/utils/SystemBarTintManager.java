/*
 * Colors the given activity's status bar from a color resource; Window.setStatusBarColor needs API
 * 21 or later.
 */
package com.dalritro.blap.utils;

import android.app.Activity;

/**
 * 状态栏着色
 */
public class SystemBarTintManager {

    private final Activity activity;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintResource(int colorRes) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }
}
