package com.dalritro.blap.module.laser.bean;

/**
 * Mutable holder for a region number and two position strings, posS and posE, all kept as strings
 * with no parsing or checks.
 */
public class SplitRegionBean {

    private String regionNum;

    public String getRegionNum() {
        return regionNum;
    }

    public void setRegionNum(String regionNum) {
        this.regionNum = regionNum;
    }

    public String getPosS() {
        return posS;
    }

    public void setPosS(String posS) {
        this.posS = posS;
    }

    public String getPosE() {
        return posE;
    }

    public void setPosE(String posE) {
        this.posE = posE;
    }

    /**
     * Declared after their accessors; both start as null until set.
     */
    private String posS;
    private String posE;

}
