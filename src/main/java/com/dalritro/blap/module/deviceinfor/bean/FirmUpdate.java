/*
 * Holds an IP string and a boolean flag with plain accessors; the flag is false until
 * setLaserOrCamera is called.
 */
package com.dalritro.blap.module.deviceinfor.bean;

public class FirmUpdate {

    private String ip;
    private boolean isLaserOrCamera;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isLaserOrCamera() {
        return isLaserOrCamera;
    }

    public void setLaserOrCamera(boolean laserOrCamera) {
        isLaserOrCamera = laserOrCamera;
    }
}
