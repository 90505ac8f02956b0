/*
 * Carries map, cleaning progress, device status and push-message data in one flat holder. Nearly
 * all values are Strings; cleanArea and forbiddenArea are typed Object and pointArea is a
 * PointArea. Every accessor only stores or returns its field, with no parsing, copying or checks,
 * so numeric-looking values stay text and every field is null until set. regionMapNum and mapSign
 * have no access modifier, so code in the same package can reach them without the accessors.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import com.dalritro.blap.module.laser.bean.PointArea;

public class DeviceMapInfo {

    private String userId;
    //清洁模式
    private String cleanModule;
    //地图类型
    private String mapType;
    //地图宽
    private String mapWidth;
    //地图高
    private String mapHeight;
    //区域总数
    private String zoneCount;
    //分辨率

    private String blockSize;
    //扩展参数
    private String extParam;
    //清扫面积
    private String clearArea;
    //清扫模式
    private String clearModule;
    //清扫模式名称
    private String clearModuleName;
    //清扫时间
    private String clearTime;
    //清扫开始时间
    private String clearSTime;
    //地图
    private String map;
    //清扫id
    private String clearId;
    //清扫轨迹
    private String track;
    //充电桩位置
    private String chargerPos;
    //设定清扫区域
    private Object cleanArea;
    //设定禁区
    private Object forbiddenArea;
    //消息类型
    private String noteCmd;
    //风机
    private String fan;
    //版本号
    private String version;
    //工作状态
    private String workState;
    //工作模式
    private String workMode;
    //水箱
    private String waterTank;
    //平台更新状态
    private String updateMode;
    //平台更新模块
    private String updateModule;
    //平台更新进度
    private String updatePro;
    //固件版本
    private String firmwareVer;
    //是否有刷
    private String brush;
    //电池
    private String battery;
    //角度
    private String direction;
    //error
    private String error;
    //error code
    private String errorCode;
    //error id
    private String errRecordId;
    /**
     * Kept apart from error, errorCode and errRecordId, and nothing in this class links the four
     * values or requires them to be set together.
     */
    private String errorDesc;
    //audion type
    private String voice;
    //平台推送到app类型
    private String pushType;
    //app消息开启状态
    private String noticeInApp;
    //解绑结果
    private String result;
    //发送解绑dq类型
    private String reqId;


    /**
     * Stored as a String, while the other area settings, cleanArea and forbiddenArea, are held as
     * Object. Each keeps whatever form its setter received.
     */
    private String virtualWall;
    /**
     * ossFileID and ossUrl are independent strings, and nothing here checks that the URL matches
     * the file ID.
     */
    private String ossFileID;
    private String ossUrl;
    ///平台推送
    private String adjoinRegion;
    /**
     * openRegion, hadWork, regionNames and regionNum are held as raw text. regionNum is never
     * compared with the number of names in regionNames.
     */
    private String openRegion;
    private String hadWork;
    private String regionNames;
    private String regionNum;
    /**
     * This field and mapSign are package-private rather than private. Same-package code can
     * therefore change them without going through setRegionMapNum or setMapSign.
     */
    String regionMapNum;
    String mapSign;
    private String clearSign;
    //地毯颜色
    private String carpetColor;
    //推送内容
    private String pushMsg;
    /**
     * The address and port are held as Strings, so nothing here checks the port for a numeric
     * value or a range.
     */
    private String deviceIp;
    private String devicePort;

    public String getAdjoinRegion() {
        return adjoinRegion;
    }

    public void setAdjoinRegion(String adjoinRegion) {
        this.adjoinRegion = adjoinRegion;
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

    /**
     * Declared among the accessors but behaves like the fields above. It stays null until
     * setPointArea, and getPointArea returns the same instance.
     */
    private PointArea pointArea;

    public String getVirtualWall() {
        return virtualWall;
    }

    public void setVirtualWall(String virtualWall) {
        this.virtualWall = virtualWall;
    }

    public PointArea getPointArea() {
        return pointArea;
    }

    public void setPointArea(PointArea pointArea) {
        this.pointArea = pointArea;
    }

    public String getRegionMapNum() {
        return regionMapNum;
    }

    public void setRegionMapNum(String regionMapNum) {
        this.regionMapNum = regionMapNum;
    }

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

    /**
     * cleanModule and clearModule (with clearModuleName) are separate fields with separate
     * accessors. Setting one never changes the other.
     */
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

    /**
     * Width and height are returned as stored text, and this class never converts them. A null or
     * non-numeric value reaches the caller unchanged.
     */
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

    /**
     * Returned as stored text, with no unit or numeric conversion in this class.
     */
    public String getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(String blockSize) {
        this.blockSize = blockSize;
    }

    public String getExtParam() {
        return extParam;
    }

    public void setExtParam(String extParam) {
        this.extParam = extParam;
    }

    /**
     * The String clearArea here is distinct from cleanArea, which is typed Object. The two have no
     * connection in this class.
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
     * Declared as Object, so the getter returns whatever was last set, of any type or null. Code
     * that reads it has to check and cast the type.
     */
    public Object getCleanArea() {
        return cleanArea;
    }

    public void setCleanArea(Object cleanArea) {
        this.cleanArea = cleanArea;
    }

    /**
     * Same as cleanArea: untyped, returned unchanged, and null until set.
     */
    public Object getForbiddenArea() {
        return forbiddenArea;
    }

    public void setForbiddenArea(Object forbiddenArea) {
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

    /**
     * updateMode, updateModule and updatePro each have their own setter, and no method here sets
     * the three together.
     */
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

    /**
     * Battery level is kept as text, with no range check.
     */
    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    /**
     * The angle is returned as stored text, and no unit or numeric conversion happens here.
     */
    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Returns the raw code string. Nothing here maps it to errorDesc or error.
     */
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

    /**
     * pushType and noticeInApp are plain strings that this class never interprets.
     */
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

    /**
     * result and reqId are the last two fields and are independent of each other. Either may be
     * null while the other is set.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }
}
