/*
 * Schedule entry as flat Strings with setters only, so fields never set stay null and nothing can
 * be read back through the class. It shares sign, cleanRegions, orderIds, hour, minute, fan,
 * waterTank, mode and valid with Orders, but has no orderId or open.
 */
package com.dalritro.blap.module.imsocket.bean;

/**
 * 组合预约（激光机）
 */
public class Mschedule {

    private String sign;
    private String cleanRegions;
    private String orderIds;
    private String hour;
    private String minute;
    private String fan;
    private String waterTank;
    private String mode;
    private String valid;

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setCleanRegions(String cleanRegions) {
        this.cleanRegions = cleanRegions;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setFan(String fan) {
        this.fan = fan;
    }

    public void setWaterTank(String waterTank) {
        this.waterTank = waterTank;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }
}
