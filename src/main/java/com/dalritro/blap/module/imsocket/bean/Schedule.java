/*
 * Setter-only schedule entry of five Strings; ImRequestValue holds one in each of its four
 * Schedule fields, and any field left unset stays null.
 */
package com.dalritro.blap.module.imsocket.bean;

/**
 * 预约
 */
public class Schedule {

    private String sign;
    private String orderId;
    private String orderIds;
    private String hour;
    private String minute;

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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
}
