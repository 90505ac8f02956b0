/*
 * Serializable description of how a robot joins a network, used by getRobotNetwork, by RobotBean's
 * modules and by SelectDeviceBean. It holds smartLink and softAp as text, the soft-AP SSID and
 * password, and noiseLink as an int. Besides plain accessors, toString prints all five values.
 */
package com.dalritro.blap.module.adddevice.bean;

import java.io.Serializable;

public class RobotNetwork implements Serializable {

    /**
     * smartLink :  是
     * softAp : 是
     * softApWiFiPwd :  密码
     * noiseLink :  1
     * softApWiFiSSID :  10086
     */

    private String smartLink;
    private String softAp;
    private String softApWiFiPwd;
    /**
     * A primitive int, so it is 0 when never set, while the four String fields are null in that
     * case.
     */
    private int noiseLink;
    private String softApWiFiSSID;

    public String getSmartLink() {
        return smartLink;
    }

    public void setSmartLink(String smartLink) {
        this.smartLink = smartLink;
    }

    public String getSoftAp() {
        return softAp;
    }

    public void setSoftAp(String softAp) {
        this.softAp = softAp;
    }

    public String getSoftApWiFiPwd() {
        return softApWiFiPwd;
    }

    public void setSoftApWiFiPwd(String softApWiFiPwd) {
        this.softApWiFiPwd = softApWiFiPwd;
    }

    public int getNoiseLink() {
        return noiseLink;
    }

    public void setNoiseLink(int noiseLink) {
        this.noiseLink = noiseLink;
    }

    public String getSoftApWiFiSSID() {
        return softApWiFiSSID;
    }

    public void setSoftApWiFiSSID(String softApWiFiSSID) {
        this.softApWiFiSSID = softApWiFiSSID;
    }

    /**
     * Builds a one-line dump with string values in single quotes and noiseLink bare; a null string
     * prints as 'null'.
     */
    @Override
    public String toString() {
        return "RobotNetwork{" +
                "smartLink='" + smartLink + '\'' +
                ", softAp='" + softAp + '\'' +
                ", softApWiFiPwd='" + softApWiFiPwd + '\'' +
                ", noiseLink=" + noiseLink +
                ", softApWiFiSSID='" + softApWiFiSSID + '\'' +
                '}';
    }
}
