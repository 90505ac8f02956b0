/*
 * Carries one device's reported online status as plain strings with getters and setters and no
 * checks: id, battery, connection state, firmware version, work state and voice.
 */
package com.dalritro.blap.module.main.bean;

/**
 * 终端返回的数据
 */

public class OnLineStateDate {

    /**
     * Every field starts null and stays null until its setter runs. Nothing is parsed or validated
     * here, so empty or malformed reports pass through unchanged.
     */
    private String deviceId;
    private String battery;
    private String state;
    private String firmwareVer;
    private String workState;
    private String voice;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public String getWorkState() {
        return workState;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
