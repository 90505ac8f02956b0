/*
 * Carries one device message as a flat set of string values: push type and text, device address,
 * work state, map size and sign, update progress, error details, cleaning records, region data and
 * status readings. Every field is a String reached through a getter and setter that store or
 * return the value unchanged, with no checks, defaults or links between fields. An unset field
 * therefore reads as null. Turning any value into a number, flag or structure is left to the code
 * that reads it.
 */
package com.dalritro.blap.module.deviceinfor.bean;

public class MapDetailInfo {

    private String pushType;
    private String pushMsg;
    /**
     * deviceIp and devicePort are kept apart, so code that needs an address joins them itself and
     * must handle either one being null.
     */
    private String deviceIp;
    private String devicePort;
    private String noticeInApp;
    private String result;
    private String reqId;


    /**
     * version and firmwareVer are separate fields with separate accessors, so setting one never
     * changes the other.
     */
    private String version;
    private String workState;
    private String workMode;

    private String chargerPos;
    /**
     * mapWidth and mapHeight are text, so a caller that computes with them must parse both first.
     * For example, multiplying a width of "200" by a height of "100" gives 20000 only after
     * parsing. Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    private String mapWidth;
    private String mapHeight;
    private String mapType;
    /**
     * Unlike most fields, mapSign has no access modifier, so other classes in this package can
     * read or assign it directly without going through getMapSign or setMapSign.
     */
    String mapSign;//地图标志

    /**
     * The three update values are independent strings; nothing here checks that updatePro goes
     * with a given updateModule or updateMode.
     */
    private String updatePro;
    private String updateModule;
    private String updateMode;

    /**
     * errorCode, errorDesc and error are three unrelated fields. A caller that sets only errorCode
     * leaves the other two null, so readers should not assume they agree.
     */
    private String errorCode;
    private String errorDesc;
    private String error;
    private String noteCmd;

    private String carpetColor;

    private String workType;
    private String pointArea;

    /**
     * hadWork holds text, not a boolean, so a caller tests it by string comparison; ossUrl,
     * ossFileID and clearSign are likewise stored exactly as given.
     */
    private String hadWork;
    private String ossUrl;
    private String ossFileID;
    private String clearSign;

    private String userId;

    private String map;
    private String forbiddenArea;

    private String waterTank;
    private String blockSize;
    private String errRecordId;
    private String battery;
    private String voice;
    private String fan;
    private String brush;

    private String direction;
    /**
     * cleanArea and clearArea are distinct fields, as are cleanModule and clearModule. Each pair
     * has its own accessors, and reading one never returns what was stored in the other.
     */
    private String cleanArea;
    private String clearArea;
    private String track;
    private String openRegion;
    private String cleanModule;

    private String firmwareVer;

    private String clearId;

    /**
     * clearTime and clearSTime differ by one letter but are separate fields with separate
     * accessors.
     */
    private String clearTime;
    private String clearSTime;
    private String clearModule;
    private String clearModuleName;

    /**
     * zoneCount, regionNum and regionMapNum are separate strings. None is derived from
     * regionNames, so their counts can disagree.
     */
    private String zoneCount;
    private String extParam;
    /**
     * regionNum and regionMapNum are package-private like mapSign, so same-package code may change
     * them without the setters.
     */
    String regionNum;
    String regionMapNum;
    /**
     * regionNames is a single string; any splitting into individual names happens in the caller.
     */
    private String regionNames;


    public String getPointArea() {
        return pointArea;
    }

    public void setPointArea(String pointArea) {
        this.pointArea = pointArea;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getClearSign() {
        return clearSign;
    }

    public void setClearSign(String clearSign) {
        this.clearSign = clearSign;
    }

    public String getOssFileID() {
        return ossFileID;
    }

    public void setOssFileID(String ossFileID) {
        this.ossFileID = ossFileID;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public String getRegionMapNum() {
        return regionMapNum;
    }

    public void setRegionMapNum(String regionMapNum) {
        this.regionMapNum = regionMapNum;
    }

    /**
     * Returns the package-private field, which code in this package may also assign directly, so
     * its value can change without setMapSign being called.
     */
    public String getMapSign() {
        return mapSign;
    }

    public void setMapSign(String mapSign) {
        this.mapSign = mapSign;
    }

    public String getRegionNum() {
        return regionNum;
    }

    public void setRegionNum(String regionNum) {
        this.regionNum = regionNum;
    }

    public String getRegionNames() {
        return regionNames;
    }

    public void setRegionNames(String regionNames) {
        this.regionNames = regionNames;
    }

    public String getHadWork() {
        return hadWork;
    }

    public void setHadWork(String hadWork) {
        this.hadWork = hadWork;
    }

    public String getOpenRegion() {
        return openRegion;
    }

    public void setOpenRegion(String openRegion) {
        this.openRegion = openRegion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCleanModule() {
        return cleanModule;
    }

    public void setCleanModule(String cleanModule) {
        this.cleanModule = cleanModule;
    }

    public String getMapType() {
        return mapType;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    public String getMapWidth() {
        return mapWidth;
    }

    public void setMapWidth(String mapWidth) {
        this.mapWidth = mapWidth;
    }

    public String getMapHeight() {
        return mapHeight;
    }

    public void setMapHeight(String mapHeight) {
        this.mapHeight = mapHeight;
    }

    public String getZoneCount() {
        return zoneCount;
    }

    public void setZoneCount(String zoneCount) {
        this.zoneCount = zoneCount;
    }

    public String getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(String blockSize) {
        this.blockSize = blockSize;
    }

    /**
     * Returns the raw extParam text; turning it into a structured object is the caller's job, and
     * null means it was never set.
     */
    public String getExtParam() {
        return extParam;
    }

    public void setExtParam(String extParam) {
        this.extParam = extParam;
    }


    /**
     * Reads clearArea only; the similarly named cleanArea has its own getter further down.
     */
    public String getClearArea() {
        return clearArea;
    }

    public void setClearArea(String clearArea) {
        this.clearArea = clearArea;
    }

    public String getClearModule() {
        return clearModule;
    }

    public void setClearModule(String clearModule) {
        this.clearModule = clearModule;
    }

    public String getClearModuleName() {
        return clearModuleName;
    }

    public void setClearModuleName(String clearModuleName) {
        this.clearModuleName = clearModuleName;
    }

    public String getClearTime() {
        return clearTime;
    }

    public void setClearTime(String clearTime) {
        this.clearTime = clearTime;
    }

    public String getClearSTime() {
        return clearSTime;
    }

    public void setClearSTime(String clearSTime) {
        this.clearSTime = clearSTime;
    }


    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getClearId() {
        return clearId;
    }

    public void setClearId(String clearId) {
        this.clearId = clearId;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public String getChargerPos() {
        return chargerPos;
    }

    public void setChargerPos(String chargerPos) {
        this.chargerPos = chargerPos;
    }

    /**
     * Reads cleanArea, which is independent of clearArea.
     */
    public String getCleanArea() {
        return cleanArea;
    }

    public void setCleanArea(String cleanArea) {
        this.cleanArea = cleanArea;
    }

    public String getForbiddenArea() {
        return forbiddenArea;
    }

    public void setForbiddenArea(String forbiddenArea) {
        this.forbiddenArea = forbiddenArea;
    }

    public String getNoteCmd() {
        return noteCmd;
    }

    public void setNoteCmd(String noteCmd) {
        this.noteCmd = noteCmd;
    }

    public String getFan() {
        return fan;
    }

    public void setFan(String fan) {
        this.fan = fan;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getWorkState() {
        return workState;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    public String getWorkMode() {
        return workMode;
    }

    public void setWorkMode(String workMode) {
        this.workMode = workMode;
    }

    public String getWaterTank() {
        return waterTank;
    }

    public void setWaterTank(String waterTank) {
        this.waterTank = waterTank;
    }

    public String getUpdateMode() {
        return updateMode;
    }

    public void setUpdateMode(String updateMode) {
        this.updateMode = updateMode;
    }

    public String getUpdateModule() {
        return updateModule;
    }

    public void setUpdateModule(String updateModule) {
        this.updateModule = updateModule;
    }

    public String getUpdatePro() {
        return updatePro;
    }

    public void setUpdatePro(String updatePro) {
        this.updatePro = updatePro;
    }

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public String getBrush() {
        return brush;
    }

    public void setBrush(String brush) {
        this.brush = brush;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * Returns only the error field; the code and description are read through getErrorCode and
     * getErrorDesc.
     */
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }


    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrRecordId() {
        return errRecordId;
    }

    public void setErrRecordId(String errRecordId) {
        this.errRecordId = errRecordId;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(String pushMsg) {
        this.pushMsg = pushMsg;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getCarpetColor() {
        return carpetColor;
    }

    public void setCarpetColor(String carpetColor) {
        this.carpetColor = carpetColor;
    }

    public String getDevicePort() {
        return devicePort;
    }

    public void setDevicePort(String devicePort) {
        this.devicePort = devicePort;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getNoticeInApp() {
        return noticeInApp;
    }

    public void setNoticeInApp(String noticeInApp) {
        this.noticeInApp = noticeInApp;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * reqId is returned exactly as stored, so comparisons against it must use equals rather than
     * ==.
     */
    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }
}
