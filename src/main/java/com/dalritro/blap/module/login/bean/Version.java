/*
 * Serializable update info: six private strings with getters only and no setters or constructor,
 * so each stays null unless filled reflectively, as deserialisation does.
 */
package com.dalritro.blap.module.login.bean;

import java.io.Serializable;

/**
 * App 版本信息，isNeedUpdate 为 "true" 时需要更新
 */
public class Version implements Serializable {

    /**
     * Flags are held as text, not booleans; callers must compare strings and handle null.
     */
    private String isNeedUpdate;
    private String isForce;
    private String systemVersion;
    private String title;
    private String content;
    private String androidUrl;

    public String getIsNeedUpdate() {
        return isNeedUpdate;
    }

    public String getIsForce() {
        return isForce;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }
}
