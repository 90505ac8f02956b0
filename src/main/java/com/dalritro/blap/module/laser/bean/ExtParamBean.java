/*
 * Mutable holder for three string values, left maximum point, right maximum point and centre
 * point, each read and written through plain accessors with no parsing or checks, so unset fields
 * stay null and callers must convert.
 */
package com.dalritro.blap.module.laser.bean;

public class ExtParamBean {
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
}
