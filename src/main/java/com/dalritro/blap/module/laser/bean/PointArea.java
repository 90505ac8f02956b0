/*
 * Serializable holder for one spot-cleaning area: the area string, sign and clean count as
 * strings, plus an AreaFloat. The string and the AreaFloat are set separately, and nothing here
 * keeps them consistent.
 */
package com.dalritro.blap.module.laser.bean;

import com.dalritro.blap.module.deviceinfor.bean.AreaFloat;
import java.io.Serializable;

/**
 * 定点清扫区域，area 为 "x1,y1;x2,y2"
 */
public class PointArea implements Serializable {

    private String area;
    private String sign;
    private String cleanNum;
    private AreaFloat areafloats;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setCleanNum(String cleanNum) {
        this.cleanNum = cleanNum;
    }

    public AreaFloat getAreafloats() {
        return areafloats;
    }

    public void setAreafloats(AreaFloat areafloats) {
        this.areafloats = areafloats;
    }
}
