/*
 * Applies a language code through AppLanguageUtils to the given context; when type is "1" it
 * repeats the change on the application context so app-wide resources switch too.
 */
package com.dalritro.blap.tool;

import android.content.Context;

import com.dalritro.blap.utils.AppLanguageUtils;

/**
 * 设置 App 的语言
 */
public class LanguageSetTool {

    /**
     * @param type "1" 为用户在设置中切换，应用的资源也跟着切换；"0" 只设置 context 的资源
     */
    public static void setLanguage(Context context, String languageCode, String type) {
        AppLanguageUtils.changeAppLanguage(context, languageCode);
        if ("1".equals(type)) {
            AppLanguageUtils.changeAppLanguage(context.getApplicationContext(), languageCode);
        }
    }
}
