/*
 * Serializable holder for the fields a device sends back during provisioning, with every value
 * kept as a string. Only deviceId, appKey, authCode, deviceType, uid, udpVersion and desPassWord
 * have setters here. errorCode, rssi, wifi and version can be read but have no setter in this
 * class.
 */
package com.dalritro.blap.server.bean;

import java.io.Serializable;

/**
 * 机器在配网时返回的信息
 */
public class RobotMsg implements Serializable {

    private String deviceId;
    private String appKey;
    private String authCode;
    private String deviceType;
    /**
     * Stored as text, and nothing here parses it or checks its range.
     */
    private String errorCode;
    /**
     * The received signal strength is kept as a string, so a caller has to parse it before
     * comparing it as a number.
     */
    private String rssi;
    private String wifi;
    private String version;
    /**
     * ConnectResult has its own uid next to the RobotMsg it carries, and each of the two is set
     * through its own setter.
     */
    private String uid;
    private String udpVersion;
    private String desPassWord;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRssi() {
        return rssi;
    }

    public String getWifi() {
        return wifi;
    }

    public String getVersion() {
        return version;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUdpVersion() {
        return udpVersion;
    }

    public void setUdpVersion(String udpVersion) {
        this.udpVersion = udpVersion;
    }

    public String getDesPassWord() {
        return desPassWord;
    }

    public void setDesPassWord(String desPassWord) {
        this.desPassWord = desPassWord;
    }
}
