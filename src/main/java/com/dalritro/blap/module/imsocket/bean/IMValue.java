/*
 * Flat holder for received values. Every field is a string set and read through plain accessors,
 * with no parsing, defaults or validation. It covers device state, map-building output, clearing
 * time and area, work type, an extra parameter string, and push type and message. Any field that
 * was never set stays null, so readers must check before parsing numbers or comparing values.
 */
package com.dalritro.blap.module.imsocket.bean;

public class IMValue {

    /**
     * result is text, so checking it requires string equality rather than a numeric comparison.
     */
    private String result;

    private String waterTank;

    private String workMode;

    private String battery;

    private String workState;

    private String brush;

    private String error;

    private String voice;

    private String fan;

    private String direction;

    private String clearModule;

    private String noteCmd;

    /*主要用于建图数据返回*/
    private String map;
    private String track;
    private String clearArea;
    private String clearId;

    /**
     * clearTime is stored exactly as given; no unit conversion or formatting happens here.
     */
    private String clearTime;

    private String workType;

    /**
     * extParam is an opaque string; any structure inside it must be parsed by whoever reads it.
     */
    private String extParam;

    /**
     * pushType and pushMsg are set independently; nothing here ties a message to its type.
     */
    private String pushType;

    private String pushMsg;


    public String getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(String pushMsg) {
        this.pushMsg = pushMsg;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getExtParam() {
        return extParam;
    }

    public void setExtParam(String extParam) {
        this.extParam = extParam;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getWaterTank() {
        return waterTank;
    }

    public void setWaterTank(String waterTank) {
        this.waterTank = waterTank;
    }

    public String getWorkMode() {
        return workMode;
    }

    public void setWorkMode(String workMode) {
        this.workMode = workMode;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getWorkState() {
        return workState;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    public String getBrush() {
        return brush;
    }

    public void setBrush(String brush) {
        this.brush = brush;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getFan() {
        return fan;
    }

    public void setFan(String fan) {
        this.fan = fan;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * Setters only assign, so the order of calls doesn't matter and a later call overwrites an
     * earlier value.
     */
    public void setNoteCmd(String noteCmd) {
        this.noteCmd = noteCmd;
    }

    public void setClearTime(String clearTime) {
        this.clearTime = clearTime;
    }

    public void setClearId(String clearId) {
        this.clearId = clearId;
    }

    public void setClearModule(String clearModule) {
        this.clearModule = clearModule;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public void setClearArea(String clearArea) {
        this.clearArea = clearArea;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getNoteCmd() {
        return noteCmd;
    }

    public String getClearTime() {
        return clearTime;
    }

    public String getClearId() {
        return clearId;
    }

    public String getClearModule() {
        return clearModule;
    }

    public String getTrack() {
        return track;
    }

    public String getClearArea() {
        return clearArea;
    }

    /**
     * Returns the map string exactly as set, with no copy and no decoding.
     */
    public String getMap() {
        return map;
    }
}
