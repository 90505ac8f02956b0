/*
 * Holds one device's state as plain strings, with two nested records: Update, which holds version,
 * title, link and flag strings, and Robot, which nests Control for three pause flags and Soft for
 * version data. Every accessor only reads or writes its own field. Nothing parses, validates or
 * derives a value, so numbers, flags and addresses stay in the text form they were given, and
 * unset fields are null. The nested classes are non-static inner classes, so each instance belongs
 * to an instance of the class that encloses it.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the runtime computes one from
 * the class shape. Adding, removing or retyping a field changes that value, and serialized data
 * written with the old shape will then fail to deserialize. The same holds for each nested class.
 */
public class RobotInfo implements Serializable {

    /**
     * Null until setUpdate is called, so callers must check it before reading any update field.
     */
    private Update update;
    /**
     * Starts null like update, and setRobot replaces the whole Robot rather than merging into it.
     */
    private Robot robot;
    private String deviceId;
    private String deviceName;
    private String funDefine;
    private String param;
    private String authCode;
    /**
     * Kept as text like every other scalar here, so a caller that needs a number must parse it and
     * handle null or non-numeric content itself.
     */
    private String battery;
    private String openVoice;
    private String hadNoReadError;
    /**
     * Stored as an opaque string, as is workMode; no code here maps either to a value or checks
     * one against the other.
     */
    private String workState;
    private String workMode;
    /**
     * The address and the port are separate strings that nothing here joins or checks, so a port
     * such as "8080" must be converted by the caller before it can be used.
     */
    private String deviceIp;
    private String devicePort;
    /**
     * These three update strings on the device record are independent of the nested Update object;
     * setting one never changes the other.
     */
    private String updateMode;
    private String updatePro;
    private String updateModule;
    private String isSetMaterialTime;
    private String carpetColor;
    private String firmwareVer;
    private String cameraPwd;
    private String cameraUid;

    /**
     * Distinct from Update.deviceType; the two can hold different values and nothing keeps them in
     * step.
     */
    private String deviceType;
    private String extParam;
    private String isShare;
    private String shareNum;
    /**
     * Differs only in letter case from VoiceExtparm.wifiSSID, so any name-based mapping treats the
     * two as separate keys.
     */
    private String wifiSSid;

    public String getWorkMode() {
        return workMode;
    }

    public void setWorkMode(String workMode) {
        this.workMode = workMode;
    }

    public String getWifiSSid() {
        return wifiSSid;
    }

    public void setWifiSSid(String wifiSSid) {
        this.wifiSSid = wifiSSid;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getExtParam() {
        return extParam;
    }

    public void setExtParam(String extParam) {
        this.extParam = extParam;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getIsSetMaterialTime() {
        return isSetMaterialTime;
    }

    public void setIsSetMaterialTime(String isSetMaterialTime) {
        this.isSetMaterialTime = isSetMaterialTime;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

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

    public String getUpdateMode() {
        return updateMode;
    }

    public void setUpdateMode(String updateMode) {
        this.updateMode = updateMode;
    }

    public String getUpdatePro() {
        return updatePro;
    }

    public void setUpdatePro(String updatePro) {
        this.updatePro = updatePro;
    }

    public String getUpdateModule() {
        return updateModule;
    }

    public void setUpdateModule(String updateModule) {
        this.updateModule = updateModule;
    }

    public String getCarpetColor() {
        return carpetColor;
    }

    public void setCarpetColor(String carpetColor) {
        this.carpetColor = carpetColor;
    }

    public String getFunDefine() {
        return funDefine;
    }

    public void setFunDefine(String funDefine) {
        this.funDefine = funDefine;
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

    public Robot getRobot() {
        return robot;
    }

    /**
     * Stores the given reference as is, so later changes made through the caller's Robot show up
     * here, and passing null clears it.
     */
    public void setRobot(Robot robot) {
        this.robot = robot;
    }

    public Update getUpdate() {
        return update;
    }

    public void setUpdate(Update update) {
        this.update = update;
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

    public String getWorkState() {
        return workState;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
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

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public String getCameraPwd() {
        return cameraPwd;
    }

    public void setCameraPwd(String cameraPwd) {
        this.cameraPwd = cameraPwd;
    }

    public String getCameraUid() {
        return cameraUid;
    }

    public void setCameraUid(String cameraUid) {
        this.cameraUid = cameraUid;
    }

    /**
     * As a non-static inner class, a Robot can only be built through an existing RobotInfo, as in
     * info.new Robot(), and it keeps a hidden reference to that instance. Serializing a Robot
     * therefore also writes its enclosing RobotInfo.
     */
    public class Robot implements Serializable {
        //创建时间
        public String createTime;
        //机器人ID
        public String robotId;
        //机器人图片地址
        public String robotImg;
        //机器人型号
        public String robotModel;
        //机器人类型
        public String robotType;
        //机器人名称
        public String robotName;
        //控制状态
        public Control control;
        //活动模块
        public Modules modules;
        //版本信息。
        public Soft soft;

        /**
         * The fields above are public, so code can read or write them directly without these
         * accessors; a direct write and a setter call change the same storage.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getRobotId() {
            return robotId;
        }

        public void setRobotId(String robotId) {
            this.robotId = robotId;
        }

        public String getRobotImg() {
            return robotImg;
        }

        public void setRobotImg(String robotImg) {
            this.robotImg = robotImg;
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

        public Control getControl() {
            return control;
        }

        public void setControl(Control control) {
            this.control = control;
        }

        public Modules getModules() {
            return modules;
        }

        public void setModules(Modules modules) {
            this.modules = modules;
        }

        public Soft getSoft() {
            return soft;
        }

        public void setSoft(Soft soft) {
            this.soft = soft;
        }

        /**
         * Inner class of Robot, so it needs a Robot instance to be built (robot.new Control()),
         * and serializing it also writes that Robot and its RobotInfo. The three pause flags are
         * independent strings, and nothing here enforces any combination of them.
         */
        public class Control implements Serializable {
            //暂停/继续工作状态
            public String workIsPause;
            //暂停/继续前进状态
            public String directionIsPause;
            //暂停/继续风机状态
            public String fanIsPause;

            /**
             * These fields are public too, so the accessors are only one of two routes to the same
             * values.
             */
            public String getWorkIsPause() {
                return workIsPause;
            }

            public void setWorkIsPause(String workIsPause) {
                this.workIsPause = workIsPause;
            }

            public String getDirectionIsPause() {
                return directionIsPause;
            }

            public void setDirectionIsPause(String directionIsPause) {
                this.directionIsPause = directionIsPause;
            }

            public String getFanIsPause() {
                return fanIsPause;
            }

            public void setFanIsPause(String fanIsPause) {
                this.fanIsPause = fanIsPause;
            }
        }

        /**
         * Also an inner class of Robot, with the same tie at construction and serialization; its
         * updateUrl is separate from Update.updateUrl.
         */
        public class Soft implements Serializable {
            //当前版本最新版本号
            public String newVersion;
            //版本更新时间
            public String updateTime;
            //版本更新地址
            public String updateUrl;

            public String getNewVersion() {
                return newVersion;
            }

            public void setNewVersion(String newVersion) {
                this.newVersion = newVersion;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getUpdateUrl() {
                return updateUrl;
            }

            public void setUpdateUrl(String updateUrl) {
                this.updateUrl = updateUrl;
            }
        }
    }

    /**
     * Inner class of RobotInfo, built through an enclosing instance. Its version, isForce and
     * isNeedUpdate are plain strings, so any version comparison or reading of the flags happens
     * outside this class.
     */
    public class Update implements Serializable {
        /**
         * Public fields, reachable directly as well as through the accessors below.
         */
        public String desc;
        public String descUrl;
        public String deviceType;
        public String isForce;
        public String isNeedUpdate;
        public String title;
        public String updateUrl;
        public String version;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDescUrl() {
            return descUrl;
        }

        public void setDescUrl(String descUrl) {
            this.descUrl = descUrl;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getIsForce() {
            return isForce;
        }

        public void setIsForce(String isForce) {
            this.isForce = isForce;
        }

        public String getIsNeedUpdate() {
            return isNeedUpdate;
        }

        public void setIsNeedUpdate(String isNeedUpdate) {
            this.isNeedUpdate = isNeedUpdate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public void setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
