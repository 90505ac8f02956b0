/*
 * Mutable holder for a Wi-Fi name, an app version string, a robot model string and a list of Wi-Fi
 * entries. Each value has its own getter and setter, with no checks.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.util.List;

public class ExtParamEventBean {

    private String wifiSSID;
    private String appVer;
    private String robotModel;
    /**
     * The list is stored and returned by reference, so edits made through getWifiList change this
     * bean's list; it is null until set.
     */
    private List<WifiBean> wifiList;

    public String getWifiSSID() {
        return wifiSSID;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getRobotModel() {
        return robotModel;
    }

    public void setRobotModel(String robotModel) {
        this.robotModel = robotModel;
    }

    public List<WifiBean> getWifiList() {
        return wifiList;
    }

    public void setWifiList(List<WifiBean> wifiList) {
        this.wifiList = wifiList;
    }

    /**
     * Non-static inner class, so each WifiBean can only be created through an existing
     * ExtParamEventBean instance.
     */
    public class WifiBean {
        private String ssid;
        public String getSsid() {
            return ssid;
        }
        public void setSsid(String ssid) {
            this.ssid = ssid;
        }
    }

}
