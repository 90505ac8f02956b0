/*
 * Pairs a numeric error code with its message.
 */
package com.dalritro.blap.module.common.bean;

/**
 * 错误码与错误信息
 */
public class YRErrorCode {

    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Leaves errorCode at 0 and errorMsg null until the setters fill them.
     */
    public YRErrorCode() {
    }

    public YRErrorCode(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
