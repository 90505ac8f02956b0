/*
 * Holds one device's camera settings as plain fields with getters and setters. Values are stored
 * exactly as given, with no checks, so a null device id or any int is accepted.
 */
package com.dalritro.blap.module.devicecontrol.bean;

public class CameraStateBean {
    private String deviceId;
    private int cameraModel;//监控方向是否翻转
    private boolean isAudioTrack;//表示是否连接语音通道
    private int definition;//分辨率


    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getCameraModel() {
        return cameraModel;
    }

    public void setCameraModel(int cameraModel) {
        this.cameraModel = cameraModel;
    }

    public boolean isAudioTrack() {
        return isAudioTrack;
    }

    /**
     * The getter and setter use the name audioTrack while the field keeps the is prefix, so
     * bean-style tools see the property as audioTrack.
     */
    public void setAudioTrack(boolean audioTrack) {
        isAudioTrack = audioTrack;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }
}
