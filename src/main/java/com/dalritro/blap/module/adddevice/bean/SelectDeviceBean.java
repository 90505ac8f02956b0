/*
 * Serializable robot entry returned in lists by getAllRobotGoodsList and getAppointRobotGoodsList,
 * and collected in DeviceBeanDate. It holds identity and image fields, feature texts, work state,
 * battery and firmware text, explanation and help URLs, passState and passIdea. It also holds a
 * RobotNetwork and a control object of an empty inner type. Every scalar value is a String, even
 * those the sample shows as numbers, and the class has only getters and setters.
 */
package com.dalritro.blap.module.adddevice.bean;

import java.io.Serializable;

/**
 * 小米扫地机器人    robotModel: CJBCTZR02A
 * <p>
 * 普通扫地机器人    robotModel: SPLDOMA
 */
public class SelectDeviceBean implements Serializable {


    /**
     * control : {"workIsPause":0,"directionIsPause":0,"fanIsPause":0}
     * robotId : 10013
     * deviceId : 1522219020
     * deviceName : ALBC
     * robotModel : ZHHQRj20-C
     * robotName : 美国机器人
     * robotType : 200
     * authCode : AUTH_CODE_PLACEHOLDER
     * robotImg : http://images.vendor.example:82/app/upload/good/2018062/152726916553493.png
     * workState : 1
     * network : {"smartLink":"是","softAp":"是","softApWiFiSSID":"白菜儿哦啊","softApWiFiPwd":"密码","noiseLink":1}
     * map : 有
     * voice : 有
     * camera : 160° 广角13P摄像头
     * vision : 有
     * radar : 有
     * workIsPause : 0
     * firmwareVer : 1.0.0
     */

    private control control;
    /**
     * The same RobotNetwork type that RobotBean's modules use, so network values read the same way
     * from either reply.
     */
    private RobotNetwork network;
    private String robotId;
    private String deviceId;
    private String deviceName;
    private String robotModel;
    private String robotName;
    /**
     * Text here but an int in RobotBean.RobotEntity; compare as strings or convert explicitly.
     */
    private String robotType;
    private String authCode;
    private String robotImg;
    /**
     * Text, so a state check compares strings such as "1" rather than numbers.
     */
    private String workState;
    private String map;
    private String voice;
    private String camera;
    private String vision;
    private String radar;
    /**
     * A String here, while RobotBean.ControlEntity keeps workIsPause as an int that defaults to 0;
     * here an unset value is null.
     */
    private String workIsPause;
    private String firmwareVer;
    private String battery;
    private String linkExplain;
    private String helpTextUrl;
    private String htmlVideoUrl;

    /**
     * Reads inModel, which is declared further down; declaration order inside a class does not
     * matter in Java.
     */
    public String getInModel() {
        return inModel;
    }

    public void setInModel(String inModel) {
        this.inModel = inModel;
    }

    private String inModel;

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public void setRobotType(String robotType) {
        this.robotType = robotType;
    }


    public void setLinkExplain(String linkExplain) {
        this.linkExplain = linkExplain;
    }

    public void setHelpTextUrl(String helpTextUrl) {
        this.helpTextUrl = helpTextUrl;
    }

    public void setHtmlVideoUrl(String htmlVideoUrl) {
        this.htmlVideoUrl = htmlVideoUrl;
    }

    public void setPassState(String passState) {
        this.passState = passState;
    }

    public void setPassIdea(String passIdea) {
        this.passIdea = passIdea;
    }

    private String passState;
    private String passIdea;


    public RobotNetwork getNetwork() {
        return network;
    }

    public void setNetwork(RobotNetwork network) {
        this.network = network;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public void setRadar(String radar) {
        this.radar = radar;
    }

    public void setVision(String vision) {
        this.vision = vision;
    }

    /**
     * The return type is the inner class control, qualified with its enclosing class to tell it
     * apart from the field of the same name.
     */
    public SelectDeviceBean.control getControl() {
        return control;
    }

    public void setControl(SelectDeviceBean.control control) {
        this.control = control;
    }

    public void setWorkIsPause(String workIsPause) {
        this.workIsPause = workIsPause;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getRobotImg() {
        return robotImg;
    }

    public void setRobotImg(String robotImg) {
        this.robotImg = robotImg;
    }


    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getRobotModel() {
        return robotModel;
    }

    public void setRobotModel(String robotModel) {
        this.robotModel = robotModel;
    }

    public String getRobotName() {
        return robotName;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public String getWorkState() {
        return workState;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }


    public String getFirmwareVer() {
        return firmwareVer;
    }

    public String getRobotType() {
        return robotType;
    }

    public String getLinkExplain() {
        return linkExplain;
    }

    public String getHelpTextUrl() {
        return helpTextUrl;
    }

    public String getHtmlVideoUrl() {
        return htmlVideoUrl;
    }

    public String getPassState() {
        return passState;
    }

    public String getPassIdea() {
        return passIdea;
    }

    public String getMap() {
        return map;
    }

    public String getVoice() {
        return voice;
    }

    public String getCamera() {
        return camera;
    }

    public String getRadar() {
        return radar;
    }

    public String getVision() {
        return vision;
    }

    public String getWorkIsPause() {
        return workIsPause;
    }


    /**
     * An inner class with no members, so a control object keeps nothing from the reply. Being an
     * inner class, it needs an enclosing SelectDeviceBean to be created.
     */
    public class control implements Serializable {
    }



}
