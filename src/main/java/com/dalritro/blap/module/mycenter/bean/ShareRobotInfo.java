/*
 * Holds one share request for a robot: the request id, the account it came from, the robot image
 * and model, and a state string. Only state has a setter, so the other fields stay as they were
 * filled.
 */
package com.dalritro.blap.module.mycenter.bean;

/**
 * 分享给我的机器
 */
public class ShareRobotInfo {

    private String reqId;
    private String account;
    private String robotImg;
    private String robotModel;
    private String state;

    public String getReqId() {
        return reqId;
    }

    public String getAccount() {
        return account;
    }

    public String getRobotImg() {
        return robotImg;
    }

    public String getRobotModel() {
        return robotModel;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
