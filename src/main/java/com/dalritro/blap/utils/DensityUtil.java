/*
 * Converts dp to pixels for a context by delegating to PixTool.dip2px.
 */
package com.dalritro.blap.utils;

import android.content.Context;

import com.dalritro.blap.tool.PixTool;

/**
 * dp 与 px 的转换
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return PixTool.dip2px(context, dp);
    }
}
