/*
 * Serializable pair of a device id and a connected flag, read and written only through its getters
 * and setters; the id starts null and the flag false.
 */
package com.dalritro.blap.server.bean;

import java.io.Serializable;

/**
 * 机器人的连接状态
 */

public class LocationRobotState implements Serializable {

    private String devicedId;
    private boolean isConnected;


    public String getDevicedId() {
        return devicedId;
    }

    public void setDevicedId(String devicedId) {
        this.devicedId = devicedId;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }
}
