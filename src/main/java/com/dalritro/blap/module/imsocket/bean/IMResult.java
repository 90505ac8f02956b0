/*
 * Plain data holder for a message with a control block, a value block and a version string, all
 * accessed through getters and setters with no checks or defaults. Every leaf value is held as a
 * string, including numeric-looking ones such as battery. Callers must parse those values
 * themselves and handle null for any field that was never set.
 */
package com.dalritro.blap.module.imsocket.bean;

/**
 * Describe 发送和接收的control 相同 ，  只是value 不太一样
 */
public class IMResult {


    /**
     * Addressing block holding target type, target id, broadcast and authCode as strings; null
     * until set.
     */
    private ControlEntity control;

    /**
     * Null until set, so callers need to check it before reading any ValueEntity field.
     */
    private ValueEntity value;

    /**
     * Version of the whole message, kept apart from ValueEntity's own version field.
     */
    private String  version;

    public void setControl(ControlEntity control) {
        this.control = control;
    }

    public void setValue(ValueEntity value) {
        this.value = value;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ControlEntity getControl() {
        return control;
    }

    public ValueEntity getValue() {
        return value;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Four independent strings; any that is never set stays null, and no setter checks its input.
     */
    public static class ControlEntity {

        private String targetType;
        private String targetId;
        private String broadcast;
        private String authCode;

        public void setBroadcast(String broadcast) {
            this.broadcast = broadcast;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        public String getBroadcast() {
            return broadcast;
        }

        public String getAuthCode() {
            return authCode;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getTargetType() {
            return targetType;
        }
    }

    /**
     * Flat set of string fields. None is converted, trimmed or validated, so a battery value of
     * "85" stays the text "85".
     */
    public static class ValueEntity {


        /**
         * clearModule and noteCmd are declared apart from the fields below but are stored and
         * exposed the same way.
         */
        private String clearModule;
        private String noteCmd;

        private String workMode;
        private String workState;
        private String brush;
        private String fan;
        private String voice;
        private String direction;
        private String battery;
        private String error;
        /**
         * Independent of the outer IMResult version, so the two may hold different values within
         * one message.
         */
        private String version;


        public void setClearModule(String clearModule) {
            this.clearModule = clearModule;
        }

        public void setBrush(String brush) {
            this.brush = brush;
        }

        public void setNoteCmd(String noteCmd) {
            this.noteCmd = noteCmd;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public void setFan(String fan) {
            this.fan = fan;
        }

        public void setWorkMode(String workMode) {
            this.workMode = workMode;
        }

        public void setWorkState(String workState) {
            this.workState = workState;
        }

        public void setBattery(String battery) {
            this.battery = battery;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getClearModule() {
            return clearModule;
        }

        public String getBrush() {
            return brush;
        }

        public String getNoteCmd() {
            return noteCmd;
        }

        public String getVoice() {
            return voice;
        }

        public String getFan() {
            return fan;
        }

        public String getWorkMode() {
            return workMode;
        }

        public String getWorkState() {
            return workState;
        }

        public String getBattery() {
            return battery;
        }

        public String getError() {
            return error;
        }

        public String getVersion() {
            return version;
        }

        public String getDirection() {
            return direction;
        }
    }
}
