/*
 * Describes one device as a Serializable holder made mostly of String fields, plus a list of
 * DeviceModel entries and a nested DeviceFunction. Every getter returns the stored value and every
 * setter replaces it, with no parsing or copying. The two derived checks, isCurrent and isShared,
 * read the isDefault and isShare text and count only the exact string "1" as true. That lets
 * callers test these flags without comparing strings themselves.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceDataInfo implements Serializable {
    private String appVerCondition;
    private String appVerContent;
    /**
     * Kept as text. isShared interprets it, while getIsShare hands back the raw value, so "1", "0"
     * or null can all reach callers that use the getter.
     */
    private String isShare;
    private String shareId;
    private String category;
    private String caId;
    private String caName;
    /**
     * Kept as text and read by isCurrent, which returns true only when this holds "1".
     */
    private String isDefault;
    private String battery;
    /**
     * Unlike isDefault and isShare, this flag has no boolean helper in this class, so callers only
     * see the raw text through getIsBind.
     */
    private String isBind;
    private String cameraUid;//摄像头UID
    private String cameraPwd;//摄像头密码
    private String workState;
    private String authCode;
    private String robotName;
    private String robotModel;
    private String deviceName;
    private String deviceId;
    private String deviceType;
    private String robotId;
    private String robotImg;
    /**
     * The address and the port are both stored as Strings, so nothing here checks that the port is
     * numeric or in range.
     */
    private String deviceIp;
    private String devicePort;
    private String level;//机型
    /**
     * Holds whatever list setModel received, and getModel returns that same list object. Changes
     * made through either reference are therefore seen by both.
     */
    private List<DeviceModel> model;
    /**
     * Nested function description, which is null until setFunction is called. It is stored by
     * reference like the model list.
     */
    private DeviceFunction function;

    public String getAppVerCondition() {
        return appVerCondition;
    }

    public void setAppVerCondition(String appVerCondition) {
        this.appVerCondition = appVerCondition;
    }

    public String getAppVerContent() {
        return appVerContent;
    }

    public void setAppVerContent(String appVerContent) {
        this.appVerContent = appVerContent;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCaId() {
        return caId;
    }

    public void setCaId(String caId) {
        this.caId = caId;
    }

    public String getCaName() {
        return caName;
    }

    public void setCaName(String caName) {
        this.caName = caName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    /**
     * getIsBind and setIsBind are separated by the deviceType accessors but work on the same
     * isBind field.
     */
    public String getIsBind() {
        return isBind;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public String getCameraUid() {
        return cameraUid;
    }

    public void setCameraUid(String cameraUid) {
        this.cameraUid = cameraUid;
    }

    public String getCameraPwd() {
        return cameraPwd;
    }

    public void setCameraPwd(String cameraPwd) {
        this.cameraPwd = cameraPwd;
    }

    public String getWorkState() {
        return workState;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getRobotName() {
        return robotName;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public String getRobotModel() {
        return robotModel;
    }

    public void setRobotModel(String robotModel) {
        this.robotModel = robotModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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


    /**
     * The constant comes first in "1".equals, so a null isDefault gives false instead of throwing.
     * For example, "1" gives true, while "0", "true" or " 1" all give false.
     */
    public boolean isCurrent() {
        return "1".equals(isDefault);
    }

    /**
     * Same rule as isCurrent, applied to isShare: only the exact string "1" counts as shared, and
     * null is treated as not shared.
     */
    public boolean isShared() {
        return "1".equals(isShare);
    }

    public List<DeviceModel> getModel() {
        return model;
    }

    /**
     * The list is stored without a defensive copy, and null is accepted. After a null, getModel
     * returns null.
     */
    public void setModel(List<DeviceModel> model) {
        this.model = model;
    }

    public DeviceFunction getFunction() {
        return function;
    }

    /**
     * Replaces the nested DeviceFunction reference without copying it, and accepts null.
     */
    public void setFunction(DeviceFunction function) {
        this.function = function;
    }
}
