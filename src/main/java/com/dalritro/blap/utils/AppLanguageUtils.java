/*
 * Maps an app language code to a Locale and applies it to a context's resources.
 * getLocaleByLanguage is the shared lookup. changeAppLanguage writes its result into the current
 * Resources configuration in place through updateConfiguration. attachBaseContext, on API 24 and
 * above, builds a new Context from a configuration carrying that locale and returns it for use as
 * a base context; below API 24 it hands the given context back unchanged.
 */
package com.dalritro.blap.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import java.util.Locale;

public class AppLanguageUtils {

    public static void changeAppLanguage(Context context, String languageCode) {
        // 本地语言设置
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Locale locale = getLocaleByLanguage(context, languageCode);
        // setLocale exists only from API 17, so older releases get the public locale field
        // assigned directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        // Pushes the modified configuration and the current display metrics back into these
        // Resources, so later resource lookups resolve against the new locale.
        resources.updateConfiguration(configuration, dm);
    }


    /**
     * Gets its result by writing the locale field of the configuration returned by getResources
     * and then reading that field back, so the lookup also changes that configuration object. For
     * a code with no case, for example "pt", nothing is written and whatever locale the field
     * already holds is returned.
     */
    public static Locale getLocaleByLanguage(Context context, String languageCode) {
        // 本地语言设置
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // A null languageCode throws NullPointerException here, because a switch on a String calls
        // hashCode.
        switch (languageCode) {
            case "zh-CN":
                configuration.locale = Locale.CHINA;
                break;
            case "zh-TW":
                configuration.locale = new Locale("zh", "TW");
                break;
            case "en":
                configuration.locale = Locale.ENGLISH;
                break;
            case "ja":
                configuration.locale = Locale.JAPAN;
                break;
            case "fr":
                configuration.locale = new Locale("fr");
                break;
            case "de":
                configuration.locale = Locale.GERMAN;
                break;
            case "it":
                configuration.locale = new Locale("it");
                break;
            case "es":
                configuration.locale = new Locale("es");
                break;
            case "ko":
                configuration.locale = new Locale("ko");
                break;
            case "no":
                configuration.locale = new Locale("nb");
                break;
            case "th":
                configuration.locale = new Locale("th");
                break;
            case "cs-cz":
                configuration.locale = new Locale("cs");
                break;
            case "da":
                configuration.locale = new Locale("da");
                break;
            case "sv-se":
                configuration.locale = new Locale("sv");
                break;
            case "af":
                configuration.locale = new Locale("nl");
                break;
        }
        return configuration.locale;
    }

    /**
     * 更新应用语言选项信息
     */
    public static Context attachBaseContext(Context context, String language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context = updateResources(context, language);
        }
        return context;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = getLocaleByLanguage(context, language);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Sets a one-entry locale list so the list and the primary locale agree;
        // createConfigurationContext then yields a context whose resources follow this
        // configuration.
        configuration.setLocales(new LocaleList(locale));
        context = context.createConfigurationContext(configuration);
        return context;
    }
}
