/*
 * Holds one function or order entry as five Strings that all start null. DeviceDataInfo and
 * DeviceFunction keep lists of this type. The accessors store and return values unchanged.
 */
package com.dalritro.blap.module.deviceinfor.bean;

public class DeviceModel {
    /**
     * All five names share one private String declaration, so a field added to this line gets the
     * same type and access.
     */
    private String funSign,funName,orderSign,orderName,orderIcon;

    public String getOrderSign() {
        return orderSign;
    }

    public void setOrderSign(String orderSign) {
        this.orderSign = orderSign;
    }

    public String getOrderIcon() {
        return orderIcon;
    }

    public void setOrderIcon(String orderIcon) {
        this.orderIcon = orderIcon;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getFunSign() {
        return funSign;
    }

    public void setFunSign(String funSign) {
        this.funSign = funSign;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }
}
