/*
 * Lists which actions a device supports and how each is shown. start, charge, pause and settime
 * are text flags that begin as "0", while start, pause and charge also each carry a list of
 * DeviceModel options and a display name. The other strings (update, workstate_fun, errorNotice)
 * begin null. Accessors store and return references unchanged, so a list obtained from a getter is
 * the same object this instance holds.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.util.List;

public class DeviceFunction {

    /**
     * Because of these "0" initial values, a freshly built instance reports each flag as "0"
     * rather than null. A setter can still replace a flag with any string, including null.
     */
    private String start = "0";
    private String charge = "0";
    private String pause = "0";
    private String settime = "0";

    /**
     * Unlike the flags above, these lists have no default and start null. settime has no matching
     * list or name field.
     */
    private List<DeviceModel> startModel;
    private List<DeviceModel> pauseModel;
    private List<DeviceModel> chargeModel;

    private String chargeName;
    private String startName;
    private String pauseName;
    private String update;
    private String workstate_fun;
    private String errorNotice;//错误通知接口

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getPause() {
        return pause;
    }

    public void setPause(String pause) {
        this.pause = pause;
    }

    public String getSettime() {
        return settime;
    }

    public void setSettime(String settime) {
        this.settime = settime;
    }

    public List<DeviceModel> getStartModel() {
        return startModel;
    }

    public void setStartModel(List<DeviceModel> startModel) {
        this.startModel = startModel;
    }

    public List<DeviceModel> getPauseModel() {
        return pauseModel;
    }

    public void setPauseModel(List<DeviceModel> pauseModel) {
        this.pauseModel = pauseModel;
    }

    public List<DeviceModel> getChargeModel() {
        return chargeModel;
    }

    public void setChargeModel(List<DeviceModel> chargeModel) {
        this.chargeModel = chargeModel;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getChargeName() {
        return chargeName;
    }

    public void setChargeName(String chargeName) {
        this.chargeName = chargeName;
    }

    public String getPauseName() {
        return pauseName;
    }

    public void setPauseName(String pauseName) {
        this.pauseName = pauseName;
    }

    public String getWorkstate_fun() {
        return workstate_fun;
    }

    public void setWorkstate_fun(String workstate_fun) {
        this.workstate_fun = workstate_fun;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getErrorNotice() {
        return errorNotice;
    }

    public void setErrorNotice(String errorNotice) {
        this.errorNotice = errorNotice;
    }
}
