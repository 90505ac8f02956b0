/*
 * Holds the default robot's details: one robot description, one update notice and a list of work
 * records. Each part is a nested entity of plain String fields with getters and setters, and there
 * is no validation or parsing. Numeric-looking values such as battery, port and version stay
 * strings, so callers convert them where they use them. Only this class and RobotEntity implement
 * Serializable; UpdateEntity and WorkRecordsEntity do not. Java serialization of an instance
 * therefore works only while update is null and workRecords holds no entries.
 */
package com.dalritro.blap.module.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我默认的机器人信息的Bean
 */

public class MyDefaultRobotInfoBean implements Serializable {


    /**
     * Any of the three parts may be null; the setters accept null and the getters return whatever
     * was stored.
     */
    private RobotEntity robot;
    private UpdateEntity update;
    /**
     * The getter returns the stored list itself, so changes made through it show up in this bean.
     */
    private List<WorkRecordsEntity> workRecords;

    public void setRobot(RobotEntity robot) {
        this.robot = robot;
    }

    public void setUpdate(UpdateEntity update) {
        this.update = update;
    }

    public void setWorkRecords(List<WorkRecordsEntity> workRecords) {
        this.workRecords = workRecords;
    }

    public RobotEntity getRobot() {
        return robot;
    }

    public UpdateEntity getUpdate() {
        return update;
    }

    public List<WorkRecordsEntity> getWorkRecords() {
        return workRecords;
    }

    /**
     * Identity, network address, firmware and status of one robot. Getters and setters are its
     * only behaviour, and each maps to the field of the same name.
     */
    public static class RobotEntity implements Serializable {

        public String getFunDefine() {
            return funDefine;
        }

        public void setFunDefine(String funDefine) {
            this.funDefine = funDefine;
        }

        private String funDefine;
        private String map;
        private String authCode;
        private String deviceId;
        private String robotId;
        /**
         * Address and port are kept as separate strings; combining them into an endpoint is left
         * to the caller.
         */
        private String deviceIp;
        private String deviceName;
        private String devicePort;
        private String workState;
        private String firmwareVer;
        private String robotModel;
        private String battery;
        private String robotName;
        private String robotImg;

        public String getDeviceIp() {
            return deviceIp;
        }

        public void setDeviceIp(String deviceIp) {
            this.deviceIp = deviceIp;
        }

        public String getDevicePort() {
            return devicePort;
        }

        public void setDevicePort(String devicePort) {
            this.devicePort = devicePort;
        }

        public String getMap() {
            return map;
        }

        public void setMap(String map) {
            this.map = map;
        }

        public void setFirmwareVer(String firmwareVer) {
            this.firmwareVer = firmwareVer;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setRobotModel(String robotModel) {
            this.robotModel = robotModel;
        }

        public void setRobotName(String robotName) {
            this.robotName = robotName;
        }

        public void setWorkState(String workState) {
            this.workState = workState;
        }

        public void setBattery(String battery) {
            this.battery = battery;
        }

        public void setRobotId(String robotId) {
            this.robotId = robotId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setRobotImg(String robotImg) {
            this.robotImg = robotImg;
        }

        public String getFirmwareVer() {
            return firmwareVer;
        }

        public String getAuthCode() {
            return authCode;
        }

        public String getRobotModel() {
            return robotModel;
        }

        public String getRobotName() {
            return robotName;
        }

        public String getWorkState() {
            return workState;
        }

        public String getBattery() {
            return battery;
        }

        public String getRobotId() {
            return robotId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getRobotImg() {
            return robotImg;
        }
    }

    /**
     * Update notice for one device type. Flags such as isNeedUpdate and isForce are strings, not
     * booleans, so their accepted values are decided wherever they are read.
     */
    public static class UpdateEntity {

        private String isNeedUpdate;
        private String isForce;
        private String desc;
        private String deviceType;
        private String version;
        /**
         * The single updateUrl and the updateUrls list are independent fields; setting one does
         * not fill the other.
         */
        private String descUrl;
        private String updateUrl;
        private List<UpdateUrls> updateUrls;
        private String title;

        public List<UpdateUrls> getUpdateUrls() {
            return updateUrls;
        }

        public void setUpdateUrls(List<UpdateUrls> updateUrls) {
            this.updateUrls = updateUrls;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setDescUrl(String descUrl) {
            this.descUrl = descUrl;
        }

        public void setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
        }

        public void setIsForce(String isForce) {
            this.isForce = isForce;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIsNeedUpdate(String isNeedUpdate) {
            this.isNeedUpdate = isNeedUpdate;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getDescUrl() {
            return descUrl;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public String getIsForce() {
            return isForce;
        }

        public String getTitle() {
            return title;
        }

        public String getIsNeedUpdate() {
            return isNeedUpdate;
        }

        public String getVersion() {
            return version;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * This class is not static, so every UpdateUrls instance is tied to an enclosing
         * UpdateEntity and cannot be created without one.
         */
        public class UpdateUrls {

            /**
             * The field is public and also has a getter and setter, so it can be read or written
             * either way.
             */
            public String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

    }

    /**
     * One entry of the work history. Time, area and id are raw strings, and no ordering or
     * uniqueness is enforced here.
     */
    public static class WorkRecordsEntity {

        private String clearTime;
        private String clearArea;
        private String clearId;


        public void setClearTime(String clearTime) {
            this.clearTime = clearTime;
        }

        public void setClearId(String clearId) {
            this.clearId = clearId;
        }

        public void setClearArea(String clearArea) {
            this.clearArea = clearArea;
        }

        public String getClearTime() {
            return clearTime;
        }

        public String getClearId() {
            return clearId;
        }

        public String getClearArea() {
            return clearArea;
        }
    }
}
