/*
 * Holds one agreement from the server as three strings (title, content and publish time) with
 * plain accessors; AllData carries one in its agreement field, and Serializable lets it be written
 * with Java object serialization.
 */
package com.dalritro.blap.module.login.bean;

import java.io.Serializable;

public class Agreement implements Serializable {
    // 政策标题
    private String agTitle;
    // 政策内容
    private String agContent;
    // 版本发表时间
    private String publishTime;

    public String getAgTitle() {
        return agTitle;
    }

    public void setAgTitle(String agTitle) {
        this.agTitle = agTitle;
    }

    public String getAgContent() {
        return agContent;
    }

    public void setAgContent(String agContent) {
        this.agContent = agContent;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
