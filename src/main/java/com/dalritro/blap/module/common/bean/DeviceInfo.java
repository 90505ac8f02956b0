/*
 * Holds a machine's IP and port as strings, both null until set.
 */
package com.dalritro.blap.module.common.bean;

/**
 * 机器在局域网内的地址
 */
public class DeviceInfo {

    private String deviceIp;
    /**
     * The port is kept as a String, so no numeric range is checked here.
     */
    private String devicePort;

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getDevicePort() {
        return devicePort;
    }

    public void setDevicePort(String devicePort) {
        this.devicePort = devicePort;
    }
}
