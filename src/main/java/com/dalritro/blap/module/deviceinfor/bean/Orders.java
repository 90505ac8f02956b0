/*
 * One schedule entry held as Strings, each with a getter and a setter; instances appear in
 * AppointmentTime.orders and in ImRequestValue.orders. Implementing Serializable lets an entry be
 * passed as a Java-serialized object, and every field is plain text, so any field never set stays
 * null rather than taking a default.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;

/**
 * 一条预约
 */
public class Orders implements Serializable {

    /**
     * orderId and orderIds are separate fields; setting one does not touch the other, and both can
     * be filled on the same entry.
     */
    private String orderId;
    private String orderIds;
    private String sign;
    /**
     * hour and minute are text, not numbers, so callers parse them and supply any padding or range
     * checks themselves.
     */
    private String hour;
    private String minute;
    /**
     * open appears only here among the schedule classes, while valid is shared with Mschedule and
     * absent from Schedule.
     */
    private String open;
    private String valid;
    private String cleanRegions;
    private String fan;
    private String waterTank;
    private String mode;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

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

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getCleanRegions() {
        return cleanRegions;
    }

    public void setCleanRegions(String cleanRegions) {
        this.cleanRegions = cleanRegions;
    }

    public String getFan() {
        return fan;
    }

    public void setFan(String fan) {
        this.fan = fan;
    }

    public String getWaterTank() {
        return waterTank;
    }

    public void setWaterTank(String waterTank) {
        this.waterTank = waterTank;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
