/*
 * Plain holder filled through setters; nothing here checks or requires any field, so unset ones
 * stay null.
 */
package com.dalritro.blap.module.adddevice.bean;

/**
 * 查询机器状态/地图时的目标机器
 */
public class ImMapBean {

    /**
     * appKey has a setter but no getter in this class.
     */
    private String appKey;
    private String authCode;
    private String deviceId;
    private String deviceType;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
