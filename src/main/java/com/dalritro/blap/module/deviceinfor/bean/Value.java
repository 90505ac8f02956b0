/*
 * Carries five independent string fields and renders them all in toString.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;

public class Value implements Serializable {

    private String clearId;
    private String errRecordId;
    private String pushType;
    private String errorCode;
    private String noteCmd;

    public String getNoteCmd() {
        return noteCmd;
    }

    public void setNoteCmd(String noteCmd) {
        this.noteCmd = noteCmd;
    }

    public String getClearId() {
        return clearId;
    }

    public String getErrRecordId() {
        return errRecordId;
    }

    public void setErrRecordId(String errRecordId) {
        this.errRecordId = errRecordId;
    }

    public void setClearId(String clearId) {
        this.clearId = clearId;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Lists the fields in the order clearId, pushType, errRecordId, errorCode, noteCmd, which
     * differs from the order they are declared in. A null field prints as null inside the quotes,
     * so a null and the text "null" look the same. For example, setting only clearId to 7 gives
     * Value{clearId='7', pushType='null', errRecordId='null', errorCode='null', noteCmd='null'}.
     */
    @Override
    public String toString() {
        return "Value{" +
                "clearId='" + clearId + '\'' +
                ", pushType='" + pushType + '\'' +
                ", errRecordId='" + errRecordId + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", noteCmd='" + noteCmd + '\'' +
                '}';
    }
}
