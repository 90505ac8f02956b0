package com.dalritro.blap.module.laser.bean;

import com.dalritro.blap.module.deviceinfor.bean.AreaFloat;

/**
 * Mutable holder pairing an AreaFloat value with two position strings, posS and posE; all fields
 * start as null and are read and written through plain accessors without checks.
 */
public class VirtualWallBean {

    private AreaFloat areafloats;

    public AreaFloat getAreafloats() {
        return areafloats;
    }

    public void setAreafloats(AreaFloat areafloats) {
        this.areafloats = areafloats;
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

    private String posS;
    private String posE;

}
