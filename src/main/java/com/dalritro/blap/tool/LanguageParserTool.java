/*
 * Serves localized strings from language packs stored through YouRenPreferences. The pack for the
 * current language is cached in memory together with its code. It is read again when the language
 * changes or the cache is dropped. Saving a pack drops the cache so the next read sees the new
 * data. The cache is guarded by the lock of the single shared instance.
 */
package com.dalritro.blap.tool;

import android.text.TextUtils;

import com.dalritro.blap.app.YouRenPreferences;

import java.util.Map;

/**
 * 服务器下发的语言包（key -> 文字），按语言保存在本地；取当前语言的文字
 */
public class LanguageParserTool {

    private static final LanguageParserTool INSTANCE = new LanguageParserTool();

    /**
     * 内存中的语言包及其语言
     */
    private String languageCode;
    private Map<String, String> languageData;

    public static LanguageParserTool getInstance() {
        return INSTANCE;
    }

    /**
     * 当前语言的语言包，语言变了就从本地重新读取
     */
    private synchronized Map<String, String> getLanguageData() {
        String current = YouRenPreferences.getCurrentLanguage();
        // The pack is read again only when nothing is cached or the current language differs from
        // the cached code. For example, a switch to another language costs one read, and later
        // calls use the cache.
        if (languageData == null || !current.equals(languageCode)) {
            languageCode = current;
            languageData = YouRenPreferences.getLanguageData(current);
        }
        return languageData;
    }

    /**
     * 当前语言中 key 对应的文字，没有时为 null
     */
    public String getStringValue(String key) {
        return getLanguageData().get(key);
    }

    /**
     * 从本地重新读取后 key 对应的文字，没有时为 null
     */
    public String getSureStringValue(String key) {
        // Dropping the cache first forces a read from storage, which picks up packs stored by
        // means other than setLanguageDate.
        clearLanguageCache();
        return getStringValue(key);
    }

    /**
     * 本地保存的该语言语言包的版本，没有时为 ""
     */
    public String getLanguageVer(String languageCode) {
        // Reads the stored pack directly and skips the cache, so it works for any language, not
        // only the current one.
        String ver = YouRenPreferences.getLanguageData(languageCode).get("languageVer");
        return TextUtils.isEmpty(ver) ? "" : ver;
    }

    /**
     * 保存该语言的语言包
     */
    public synchronized void setLanguageDate(String languageCode, Map<String, String> data) {
        YouRenPreferences.putLanguageData(languageCode, data);
        // The cache is dropped even when a different language was saved, and the next read loads
        // the current language again.
        languageData = null;
    }

    /**
     * 丢掉内存中的语言包，下次按当前语言重新读取
     */
    public synchronized void clearLanguageCache() {
        languageData = null;
    }
}
