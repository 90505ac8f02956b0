/*
 * Holds one cleaning record as seven text fields. Each field is read and written only through its
 * own getter and setter, with no checks or conversion, so every value stays null until it is set.
 */
package com.dalritro.blap.module.deviceinfor.bean;

/**
 * Times, area and mode are all kept as Strings, so this class never parses them into numbers or
 * dates. The createTime, clearTime and clearSTime values are three separate fields and nothing
 * here relates one to another.
 */
public class CleanRecord {
    //创建时间
    private String createTime;
    //清扫区域
    private String clearArea;
    //清扫模式
    private String clearModule;
    //清扫时间
    private String clearTime;
    //清扫保持时间
    private String clearKeepTime;
    //清扫Id
    private String clearId;
    //清扫开始时间
    private String clearSTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getClearArea() {
        return clearArea;
    }

    public void setClearArea(String clearArea) {
        this.clearArea = clearArea;
    }

    public String getClearModule() {
        return clearModule;
    }

    public void setClearModule(String clearModule) {
        this.clearModule = clearModule;
    }

    public String getClearTime() {
        return clearTime;
    }

    public void setClearTime(String clearTime) {
        this.clearTime = clearTime;
    }

    public String getClearKeepTime() {
        return clearKeepTime;
    }

    public void setClearKeepTime(String clearKeepTime) {
        this.clearKeepTime = clearKeepTime;
    }

    public String getClearId() {
        return clearId;
    }

    public void setClearId(String clearId) {
        this.clearId = clearId;
    }

    /**
     * The start time clearSTime is returned exactly as stored, separately from clearTime.
     */
    public String getClearSTime() {
        return clearSTime;
    }

    public void setClearSTime(String clearSTime) {
        this.clearSTime = clearSTime;
    }
}
