/*
 * Holds the outcome of one network-provisioning attempt: a message, and optionally the device IP,
 * a uid and the RobotMsg the device sent back. The constructors set the message, or the IP and the
 * message. The uid and robotMsg are filled in afterwards through their setters.
 */
package com.dalritro.blap.server.bean;

/**
 * 配网结果
 */
public class ConnectResult {

    private String msg;
    private String ip;
    private String uid;
    private RobotMsg robotMsg;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getIp() {
        return ip;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public RobotMsg getRobotMsg() {
        return robotMsg;
    }

    public void setRobotMsg(RobotMsg robotMsg) {
        this.robotMsg = robotMsg;
    }

    public ConnectResult(String msg) {
        this.msg = msg;
    }

    public ConnectResult(String ip, String msg) {
        this.ip = ip;
        this.msg = msg;
    }
}
