/*
 * Serializable holder for map-editing data: result and message, map size and block size, map
 * identity and content, cleaning settings, region names and renames, virtual walls, clean and
 * forbidden areas, a point area, an hour and minute, and file references. Scalars are strings and
 * collections are typed lists of beans from other modules. Accessors only store and return
 * references, with no copying or validation. Some fields are declared between accessor groups,
 * which has no effect, since every field is private and reached only through its accessors.
 */
package com.dalritro.blap.module.imsocket.bean;

import com.dalritro.blap.module.deviceinfor.bean.MapArea;
import com.dalritro.blap.module.laser.bean.PointArea;
import com.dalritro.blap.module.laser.bean.ReNameRegionInfo;
import com.dalritro.blap.module.laser.bean.RegionNameBean;
import com.dalritro.blap.module.laser.bean.VirtualWallBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and previously serialized instances then fail to load.
 */
public class ImEditMapBean implements Serializable {


    private String result;

    private String msg;

    /**
     * transitCmd is a string, while the received cmd is an int, so comparing the two requires a
     * conversion.
     */
    private String transitCmd;

    private String value;

    private String mapType;

    /**
     * mapWidth, mapHeight and blockSize are held as text, so any arithmetic on them needs a null
     * check and parsing first.
     */
    private String mapWidth;

    private String mapHeight;

    private String blockSize;

    private String delRegionMap;


    private String mapSign;

    private String mapName;

    private String map;

    private String track;

    private String clearSign;

    private String workMode;

    private String adjoinRegion;

    private String regionNum;

    private String ossFileID;

    private String ossUrl;

    /**
     * Serializing this bean also writes every list element and pointArea. RegionNameBean,
     * ReNameRegionInfo, VirtualWallBean, MapArea and PointArea must therefore be Serializable too,
     * or writing throws NotSerializableException.
     */
    private List<RegionNameBean> regionNames;

    private List<ReNameRegionInfo> renameRegion;

    private List<VirtualWallBean> virtualWall;

    /**
     * cleanArea and forbiddenArea share the MapArea type; only the field each list is stored in
     * tells them apart.
     */
    private List<MapArea> cleanArea;

    private List<MapArea> forbiddenArea;

    private PointArea pointArea;

    private String direction;

    private String trackNum;

    private String token;

    private String areaAdjoin;

    private String emptyMap;


    public String getEmptyMap() {
        return emptyMap;
    }

    public void setEmptyMap(String emptyMap) {
        this.emptyMap = emptyMap;
    }

    public String getAreaAdjoin() {
        return areaAdjoin;
    }

    public void setAreaAdjoin(String areaAdjoin) {
        this.areaAdjoin = areaAdjoin;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTransitCmd() {
        return transitCmd;
    }

    public void setTransitCmd(String transitCmd) {
        this.transitCmd = transitCmd;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getTrackNum() {
        return trackNum;
    }

    public String getAdjoinRegion() {
        return adjoinRegion;
    }

    public void setAdjoinRegion(String adjoinRegion) {
        this.adjoinRegion = adjoinRegion;
    }

    public void setTrackNum(String trackNum) {
        this.trackNum = trackNum;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * hour and minute are separate strings with no range check, so any text passed in is stored as
     * given.
     */
    private String hour;
    private String minute;

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    private String mode;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    private String chargerPos;

    public String getChargerPos() {
        return chargerPos;
    }

    public void setChargerPos(String chargerPos) {
        this.chargerPos = chargerPos;
    }

    private String clearArea;

    private String clearTime;

    private String clearModule;

    public String getClearArea() {
        return clearArea;
    }

    public void setClearArea(String clearArea) {
        this.clearArea = clearArea;
    }

    public String getClearTime() {
        return clearTime;
    }

    public void setClearTime(String clearTime) {
        this.clearTime = clearTime;
    }

    public String getClearModule() {
        return clearModule;
    }

    public void setClearModule(String clearModule) {
        this.clearModule = clearModule;
    }

    public String getClearSign() {
        return clearSign;
    }

    public void setClearSign(String clearSign) {
        this.clearSign = clearSign;
    }

    public String getWorkMode() {
        return workMode;
    }

    public void setWorkMode(String workMode) {
        this.workMode = workMode;
    }

    /**
     * The three point fields are plain strings; any structure inside them is left to the reader to
     * parse.
     */
    private String leftMaxPoint;
    private String rightMaxPoint;
    private String centerPoint;

    public String getLeftMaxPoint() {
        return leftMaxPoint;
    }

    public void setLeftMaxPoint(String leftMaxPoint) {
        this.leftMaxPoint = leftMaxPoint;
    }

    public String getRightMaxPoint() {
        return rightMaxPoint;
    }

    public void setRightMaxPoint(String rightMaxPoint) {
        this.rightMaxPoint = rightMaxPoint;
    }

    public String getCenterPoint() {
        return centerPoint;
    }

    public void setCenterPoint(String centerPoint) {
        this.centerPoint = centerPoint;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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

    public String getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(String blockSize) {
        this.blockSize = blockSize;
    }

    public String getRegionNum() {
        return regionNum;
    }

    public void setRegionNum(String regionNum) {
        this.regionNum = regionNum;
    }

    public String getDelRegionMap() {
        return delRegionMap;
    }

    public void setDelRegionMap(String delRegionMap) {
        this.delRegionMap = delRegionMap;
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
     * Returns the stored list itself, not a copy, so changing it changes this bean.
     */
    public List<RegionNameBean> getRegionNames() {
        return regionNames;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes show through this
     * bean.
     */
    public void setRegionNames(List<RegionNameBean> regionNames) {
        this.regionNames = regionNames;
    }

    public List<ReNameRegionInfo> getRenameRegion() {
        return renameRegion;
    }

    public void setRenameRegion(List<ReNameRegionInfo> renameRegion) {
        this.renameRegion = renameRegion;
    }

    public List<VirtualWallBean> getVirtualWall() {
        return virtualWall;
    }

    public void setVirtualWall(List<VirtualWallBean> virtualWall) {
        this.virtualWall = virtualWall;
    }

    public List<MapArea> getCleanArea() {
        return cleanArea;
    }

    public void setCleanArea(List<MapArea> cleanArea) {
        this.cleanArea = cleanArea;
    }

    public List<MapArea> getForbiddenArea() {
        return forbiddenArea;
    }

    public void setForbiddenArea(List<MapArea> forbiddenArea) {
        this.forbiddenArea = forbiddenArea;
    }

    /**
     * Null until set; no default PointArea is created.
     */
    public PointArea getPointArea() {
        return pointArea;
    }

    public void setPointArea(PointArea pointArea) {
        this.pointArea = pointArea;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public String getMapSign() {
        return mapSign;
    }

    public void setMapSign(String mapSign) {
        this.mapSign = mapSign;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }
}
