/*
 * Describes one Wi-Fi network by its SSID, its network id and the Android ScanResult it came from.
 * Only the ScanResult can be read back here, since ssid and netWorkId have setters only.
 */
package com.dalritro.blap.server.bean;

import android.net.wifi.ScanResult;

/**
 * 一个 Wi-Fi 网络
 */
public class WifiInfoMsg {

    private String ssid;
    private int netWorkId;
    private ScanResult scanResult;

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setNetWorkId(int netWorkId) {
        this.netWorkId = netWorkId;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }
}
