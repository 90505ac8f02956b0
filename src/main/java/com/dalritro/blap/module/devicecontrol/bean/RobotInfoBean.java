/*
 * Holds a robot's identity and status as reported for a device, with a getter and setter for each
 * field. Every status value is kept as a String, including battery, work state and the yes/no
 * flags, and modules is an untyped Object. Callers must parse or compare the text themselves. The
 * sample block lists example values for most of the fields.
 */
package com.dalritro.blap.module.devicecontrol.bean;

public class RobotInfoBean {

    /**
     * deviceId :
     * deviceName :
     * robotModel : C80
     * workState : 1
     * battery : 84
     * firmwareVer : V1.0.2
     * openVoice : false
     * hadNoReadError : false
     * modules : null
     */

    private String robotImg;
    /**
     * robotImg, robotId, robotType and robotName are not in the sample block above but are stored
     * the same way.
     */
    private String robotId;
    private String deviceId;
    private String deviceName;
    private String robotModel;
    private String robotType;
    private String robotName;
    /**
     * workState is text; with the sample value "1", callers compare strings rather than ints.
     */
    private String workState;
    /**
     * battery is text such as "84" in the sample. A numeric check needs parsing first, and a null
     * value stays null.
     */
    private String battery;
    private String firmwareVer;
    /**
     * openVoice and hadNoReadError hold text such as "false", not booleans. A test must compare
     * the string, for example "true".equals(getOpenVoice()).
     */
    private String openVoice;
    private String hadNoReadError;
    /**
     * modules has no declared shape and the sample shows null, so readers must check the type and
     * null before use.
     */
    private Object modules;



    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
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

    public String getRobotType() {
        return robotType;
    }

    public void setRobotType(String robotType) {
        this.robotType = robotType;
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

    public String getOpenVoice() {
        return openVoice;
    }

    public void setOpenVoice(String openVoice) {
        this.openVoice = openVoice;
    }

    public String getHadNoReadError() {
        return hadNoReadError;
    }

    public void setHadNoReadError(String hadNoReadError) {
        this.hadNoReadError = hadNoReadError;
    }

    public Object getModules() {
        return modules;
    }

    public void setModules(Object modules) {
        this.modules = modules;
    }
}
