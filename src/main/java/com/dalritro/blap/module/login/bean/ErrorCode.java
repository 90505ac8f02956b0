/*
 * One entry of the getRobotErrorsList reply, filled from the parsed reply by field name, since it
 * has no setters. errorRecodeId is the key that getRobotErrorInfoById and delRobotErrorById take.
 * isRead is kept as a string.
 */
package com.dalritro.blap.module.login.bean;

/**
 * 机器的一条故障记录
 */
public class ErrorCode {

    private String errorRecodeId;
    private String errorCode;
    private String errorDesc;
    private String errorTime;
    private String isRead;

    public String getErrorRecodeId() {
        return errorRecodeId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getErrorTime() {
        return errorTime;
    }

    public String getIsRead() {
        return isRead;
    }
}
