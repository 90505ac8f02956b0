/*
 * Carries both directions of a forwarded device command: callers fill the setters to build a
 * request, and the getters read a reply, mostly map layout, positions and region data. It travels
 * as the value of an ImMessage through IMSocket.addSendQueue, and MapTest wraps one as a reply.
 * Almost every value is a String even when it holds a number, so callers format and parse them,
 * and a field never set stays null. A few fields have both accessors (mapSign, pointArea,
 * forbiddenArea, virtualWall), so one object can read them and also carry them out again.
 */
package com.dalritro.blap.module.imsocket.bean;

import com.dalritro.blap.module.deviceinfor.bean.EditMapNameBean;
import com.dalritro.blap.module.deviceinfor.bean.Orders;
import com.dalritro.blap.module.deviceinfor.bean.VersionData;
import com.dalritro.blap.module.deviceinfor.bean.VoiceUpdate;
import com.dalritro.blap.module.laser.bean.PointArea;
import com.dalritro.blap.module.laser.bean.ReNameRegionInfo;
import com.dalritro.blap.module.laser.bean.SplitRegionBean;
import java.util.List;

/**
 * 转发给机器的命令（value）及机器的回复。
 * regionNames、cleanArea、forbiddenArea、virtualWall 是 JSON 文本（"[]" 或 "" 表示没有）；
 * mschedule、sschedule 可以是 "" 或预约对象。
 */
public class ImRequestValue {

    /**
     * transitCmd and opCmd are write-only; callers supply them and this class never reads them
     * back.
     */
    private String transitCmd;
    private String opCmd;
    /**
     * result is the only status value with a getter; state and every field down to isHadWork are
     * write-only.
     */
    private String result;
    private String state;
    private String mode;
    private String fan;
    private String waterTank;
    private String direction;
    private String tag;
    private String total;
    private String start;
    private String stop;
    private String pause;
    private String charge;
    private String isStop;
    private String isOpen;
    private String isHadWork;
    /**
     * setTime and settime differ only in case and are separate fields, so setting one leaves the
     * other null.
     */
    private String sTime;
    private String eTime;
    private String setTime;
    private String settime;
    /**
     * hour through trackNum repeat names used by Orders and Schedule, but here they are flat
     * values on the command itself.
     */
    private String hour;
    private String minute;
    private String orderId;
    private String orderIds;
    private String cleanRegions;
    private String sign;
    private String signs;
    private String trackNum;
    /**
     * mapSign has both accessors; the region-map strings from mergeRegion to delRegionMap are
     * write-only, and splitRegion takes a SplitRegionBean object instead of text.
     */
    private String mapSign;
    private String mergeRegion;
    private SplitRegionBean splitRegion;
    private String emptyMap;
    private String createNew;
    private String newRegionMap;
    private String saveRegionMap;
    private String changeRegionMap;
    private String delRegionMap;
    /**
     * The list setters keep the caller's own List objects, so later changes to those lists show in
     * this value.
     */
    private List<EditMapNameBean> renameRegionMap;
    private List<ReNameRegionInfo> renameRegion;
    private List<Orders> orders;
    private List<VersionData> update;
    private VoiceUpdate voiceUpdate;
    /**
     * Declared as Object, so their setters accept any value with no type check.
     */
    private Object mschedule;
    private Object sschedule;
    /**
     * Each of these four fields holds one Schedule, not a list, and has only a setter.
     */
    private Schedule one_sschedule;
    private Schedule del_sschedule;
    private Schedule delone_sschedule;
    private Schedule del_mschedule;
    /**
     * pointArea is one of the few values with both a getter and a setter.
     */
    private PointArea pointArea;
    /**
     * Reply values from map to clearTime have getters only; sizes, counts and positions all arrive
     * as text that callers must parse, and each is null if never set.
     */
    private String map;
    private String track;
    private String mapType;
    private String mapWidth;
    private String mapHeight;
    private String regionNum;
    private String areaAdjoin;
    private String adjoinRegion;
    private String centerPoint;
    private String leftMaxPoint;
    private String rightMaxPoint;
    private String robotPos;
    private String chargerPos;
    private String clearArea;
    private String clearTime;
    /**
     * regionNames and cleanArea are read-only, while forbiddenArea and virtualWall can also be
     * set. A caller parsing any of them must handle both empty forms as well as null.
     */
    private String regionNames;
    private String cleanArea;
    private String forbiddenArea;
    private String virtualWall;

    public void setTransitCmd(String transitCmd) {
        this.transitCmd = transitCmd;
    }

    public void setOpCmd(String opCmd) {
        this.opCmd = opCmd;
    }

    public String getResult() {
        return result;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setFan(String fan) {
        this.fan = fan;
    }

    public void setWaterTank(String waterTank) {
        this.waterTank = waterTank;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public void setPause(String pause) {
        this.pause = pause;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setIsStop(String isStop) {
        this.isStop = isStop;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setIsHadWork(String isHadWork) {
        this.isHadWork = isHadWork;
    }

    /**
     * Named setsTime, not setSTime, and it writes the sTime field.
     */
    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    /**
     * Named seteTime, and it writes the eTime field.
     */
    public void seteTime(String eTime) {
        this.eTime = eTime;
    }

    /**
     * Writes setTime only; settime below is a different field.
     */
    public void setSetTime(String setTime) {
        this.setTime = setTime;
    }

    /**
     * Writes the lowercase settime field only.
     */
    public void setSettime(String settime) {
        this.settime = settime;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public void setCleanRegions(String cleanRegions) {
        this.cleanRegions = cleanRegions;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSigns(String signs) {
        this.signs = signs;
    }

    public void setTrackNum(String trackNum) {
        this.trackNum = trackNum;
    }

    public String getMapSign() {
        return mapSign;
    }

    public void setMapSign(String mapSign) {
        this.mapSign = mapSign;
    }

    public void setMergeRegion(String mergeRegion) {
        this.mergeRegion = mergeRegion;
    }

    public void setSplitRegion(SplitRegionBean splitRegion) {
        this.splitRegion = splitRegion;
    }

    public void setEmptyMap(String emptyMap) {
        this.emptyMap = emptyMap;
    }

    public void setCreateNew(String createNew) {
        this.createNew = createNew;
    }

    public void setNewRegionMap(String newRegionMap) {
        this.newRegionMap = newRegionMap;
    }

    public void setSaveRegionMap(String saveRegionMap) {
        this.saveRegionMap = saveRegionMap;
    }

    public void setChangeRegionMap(String changeRegionMap) {
        this.changeRegionMap = changeRegionMap;
    }

    public void setDelRegionMap(String delRegionMap) {
        this.delRegionMap = delRegionMap;
    }

    public void setRenameRegionMap(List<EditMapNameBean> renameRegionMap) {
        this.renameRegionMap = renameRegionMap;
    }

    public void setRenameRegion(List<ReNameRegionInfo> renameRegion) {
        this.renameRegion = renameRegion;
    }

    public void setOrders(List<Orders> orders) {
        this.orders = orders;
    }

    public void setUpdate(List<VersionData> update) {
        this.update = update;
    }

    public void setVoiceUpdate(VoiceUpdate voiceUpdate) {
        this.voiceUpdate = voiceUpdate;
    }

    /**
     * mschedule keeps exactly what is passed, including an empty String.
     */
    public void setMschedule(Object mschedule) {
        this.mschedule = mschedule;
    }

    public void setSschedule(Object sschedule) {
        this.sschedule = sschedule;
    }

    public void setOne_sschedule(Schedule one_sschedule) {
        this.one_sschedule = one_sschedule;
    }

    public void setDel_sschedule(Schedule del_sschedule) {
        this.del_sschedule = del_sschedule;
    }

    public void setDelone_sschedule(Schedule delone_sschedule) {
        this.delone_sschedule = delone_sschedule;
    }

    public void setDel_mschedule(Schedule del_mschedule) {
        this.del_mschedule = del_mschedule;
    }

    public PointArea getPointArea() {
        return pointArea;
    }

    /**
     * Stores the caller's PointArea reference, so changes made to it afterwards are part of this
     * value.
     */
    public void setPointArea(PointArea pointArea) {
        this.pointArea = pointArea;
    }

    public String getMap() {
        return map;
    }

    public String getTrack() {
        return track;
    }

    public String getMapType() {
        return mapType;
    }

    public String getMapWidth() {
        return mapWidth;
    }

    public String getMapHeight() {
        return mapHeight;
    }

    public String getRegionNum() {
        return regionNum;
    }

    public String getAreaAdjoin() {
        return areaAdjoin;
    }

    public String getAdjoinRegion() {
        return adjoinRegion;
    }

    public String getCenterPoint() {
        return centerPoint;
    }

    public String getLeftMaxPoint() {
        return leftMaxPoint;
    }

    public String getRightMaxPoint() {
        return rightMaxPoint;
    }

    public String getRobotPos() {
        return robotPos;
    }

    public String getChargerPos() {
        return chargerPos;
    }

    public String getClearArea() {
        return clearArea;
    }

    public String getClearTime() {
        return clearTime;
    }

    public String getRegionNames() {
        return regionNames;
    }

    public String getCleanArea() {
        return cleanArea;
    }

    public String getForbiddenArea() {
        return forbiddenArea;
    }

    /**
     * Takes JSON text and stores it as given, with no parsing or validation.
     */
    public void setForbiddenArea(String forbiddenArea) {
        this.forbiddenArea = forbiddenArea;
    }

    public String getVirtualWall() {
        return virtualWall;
    }

    public void setVirtualWall(String virtualWall) {
        this.virtualWall = virtualWall;
    }
}
