/*
 * Holds extended voice and cleaning settings as twelve commented strings plus carpetpressure, each
 * with a plain getter and setter. Nothing parses, validates or relates the fields, so flags, modes
 * and coordinates stay raw text, and unset fields are null.
 */
package com.dalritro.blap.module.deviceinfor.bean;

/**
 * Does not implement Serializable, so Java serialization of any object graph that holds one fails
 * with NotSerializableException.
 */
public class VoiceExtparm {

    //使用语音
    private String useVoiceSign;
    //更新语音播报
    private String upVoiceSign;
    //是否存在语音
    private String existVoiceSign;
    //清扫模式
    private String workType;
    //区域标志
    private String regionSign;
    //点坐标
    private String pointCoordinate;
    //清扫模块
    private String cleanModule;
    //是否工作过
    private String hadWork;
    //是否开启区域
    private String openRegion;
    //wifi名称
    private String wifiSSID;
    //更新地图
    private String mapUpdateSign;
    //重定位坐标
    private String relocationCoordinate;

    /**
     * All lower case, unlike the camel-case names elsewhere, and its getter and setter follow it,
     * so a name-based mapping must use carpetpressure exactly.
     */
    private String carpetpressure;

    public String getCarpetpressure() {
        return carpetpressure;
    }

    public void setCarpetpressure(String carpetpressure) {
        this.carpetpressure = carpetpressure;
    }

    public String getRegionSign() {
        return regionSign;
    }

    public void setRegionSign(String regionSign) {
        this.regionSign = regionSign;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getUseVoiceSign() {
        return useVoiceSign;
    }

    public void setUseVoiceSign(String useVoiceSign) {
        this.useVoiceSign = useVoiceSign;
    }

    public String getUpVoiceSign() {
        return upVoiceSign;
    }

    public void setUpVoiceSign(String upVoiceSign) {
        this.upVoiceSign = upVoiceSign;
    }

    public String getExistVoiceSign() {
        return existVoiceSign;
    }

    public void setExistVoiceSign(String existVoiceSign) {
        this.existVoiceSign = existVoiceSign;
    }

    public String getCleanModule() {
        return cleanModule;
    }

    public void setCleanModule(String cleanModule) {
        this.cleanModule = cleanModule;
    }

    /**
     * A text flag rather than a boolean, so a check must compare strings and handle null.
     */
    public String getHadWork() {
        return hadWork;
    }

    public void setHadWork(String hadWork) {
        this.hadWork = hadWork;
    }

    public String getOpenRegion() {
        return openRegion;
    }

    public void setOpenRegion(String openRegion) {
        this.openRegion = openRegion;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public String getMapUpdateSign() {
        return mapUpdateSign;
    }

    public void setMapUpdateSign(String mapUpdateSign) {
        this.mapUpdateSign = mapUpdateSign;
    }

    public String getRelocationCoordinate() {
        return relocationCoordinate;
    }

    public void setRelocationCoordinate(String relocationCoordinate) {
        this.relocationCoordinate = relocationCoordinate;
    }

    /**
     * Returns the coordinate text as stored. Splitting it into numbers and checking its format are
     * left to the caller, and the same holds for relocationCoordinate.
     */
    public String getPointCoordinate() {
        return pointCoordinate;
    }

    public void setPointCoordinate(String pointCoordinate) {
        this.pointCoordinate = pointCoordinate;
    }
}
