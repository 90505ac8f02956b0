/*
 * Produces a Context whose resources resolve for a chosen Locale, for use when attaching an
 * activity's base context.
 */
package com.dalritro.blap.module.login.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * 按指定语言包装 Context，供 attachBaseContext 使用
 */
public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale locale) {
        // Works on a copy of the configuration so the original context's Resources are not
        // changed.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // Also sets the process-wide default Locale, which affects every later formatting call
        // that names no locale.
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        return new MyContextWrapper(context.createConfigurationContext(configuration));
    }
}
