/*
 * Describes one room on the map: number, name, areaRect and cleanNum as strings, the int rn, float
 * values l, t, r, b, cx, cy and leftX, and select and enabled flags. In this class l, t, r, b and
 * leftX can only be written, while cx and cy can be both read and written.
 */
package com.dalritro.blap.module.laser.bean;

import java.io.Serializable;

/**
 * 房间：regionNum 从 1 开始，rn 从 0 开始；l,t,r,b,cx,cy 为视图坐标
 */
public class RegionNameBean implements Serializable {

    /**
     * Kept as a String, so comparing or sorting rooms by number needs parsing; in plain string
     * order "10" comes before "2".
     */
    private String regionNum;
    private String regionName;
    private String areaRect;
    private String cleanNum;
    /**
     * An int, unlike regionNum, so it can index a list directly without parsing.
     */
    private int rn;
    private float l;
    private float t;
    private float r;
    private float b;
    private float cx;
    private float cy;
    private float leftX;
    /**
     * Both flags start false, so a newly created room is neither selected nor enabled until a
     * setter changes it.
     */
    private boolean select;
    private boolean enabled;

    public String getRegionNum() {
        return regionNum;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getAreaRect() {
        return areaRect;
    }

    public String getCleanNum() {
        return cleanNum;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }

    public void setL(float l) {
        this.l = l;
    }

    public void setT(float t) {
        this.t = t;
    }

    public void setR(float r) {
        this.r = r;
    }

    public void setB(float b) {
        this.b = b;
    }

    public float getCx() {
        return cx;
    }

    public void setCx(float cx) {
        this.cx = cx;
    }

    public float getCy() {
        return cy;
    }

    public void setCy(float cy) {
        this.cy = cy;
    }

    public void setLeftX(float leftX) {
        this.leftX = leftX;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
