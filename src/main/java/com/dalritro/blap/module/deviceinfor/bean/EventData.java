/*
 * Holds one event report as nine Strings: status, reason, timestamp, extra parameter and event
 * name, plus link, robot device and event sign identifiers. All are plain text and stay null until
 * set. staTime is kept as a string, so nothing here parses events by time or orders them.
 */
package com.dalritro.blap.module.deviceinfor.bean;

public class EventData {
    private String status;//事件状态

    private String reason;//事件状态原因

    private String staTime;//事件状态的时间戳

    private String extParam;//扩展参数

    private String module;//事件名
    /**
     * Stored and returned as text. Its accessors sit at the end of the class.
     */
    private String linkSign;
    /**
     * robotDeviceId and robotDeviceType are set independently, and nothing checks one against the
     * other.
     */
    private String robotDeviceId;
    private String robotDeviceType;
    /**
     * Kept separate from module, and this class never derives one from the other.
     */
    private String eventSign;

    public String getRobotDeviceId() {
        return robotDeviceId;
    }

    public void setRobotDeviceId(String robotDeviceId) {
        this.robotDeviceId = robotDeviceId;
    }

    public String getRobotDeviceType() {
        return robotDeviceType;
    }

    public void setRobotDeviceType(String robotDeviceType) {
        this.robotDeviceType = robotDeviceType;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getEventSign() {
        return eventSign;
    }
    public void setEventSign(String eventSign) {
        this.eventSign = eventSign;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStaTime() {
        return staTime;
    }

    public void setStaTime(String staTime) {
        this.staTime = staTime;
    }

    public String getExtParam() {
        return extParam;
    }

    public void setExtParam(String extParam) {
        this.extParam = extParam;
    }

    public String getLinkSign() {
        return linkSign;
    }

    public void setLinkSign(String linkSign) {
        this.linkSign = linkSign;
    }
}
