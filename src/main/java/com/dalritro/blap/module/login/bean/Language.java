/*
 * Holds one language as a code and a display name, two nullable strings set and read through plain
 * accessors with no checks.
 */
package com.dalritro.blap.module.login.bean;

/**
 * 语言，languageCode 为语言标识（如 "en"）
 */
public class Language {

    private String languageCode;
    private String languageName;

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }
}
