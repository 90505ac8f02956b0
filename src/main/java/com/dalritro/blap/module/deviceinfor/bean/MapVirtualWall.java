/*
 * Holds an AreaFloat reference and two position strings, posS and posE, each with a plain getter
 * and setter; nothing links the strings to the AreaFloat.
 */
package com.dalritro.blap.module.deviceinfor.bean;

public class MapVirtualWall {

    private AreaFloat areafloats;
    private String posS;
    private String posE;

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
}
