/*
 * Pairs a getter-only area string with an AreaFloat attached through the setter; getAreaFloats
 * returns null until one is set.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;

/**
 * 区域，area 为 "x1,y1;x2,y2"
 */
public class MapArea implements Serializable {

    private String area;
    private AreaFloat areaFloats;

    public String getArea() {
        return area;
    }

    public AreaFloat getAreaFloats() {
        return areaFloats;
    }

    public void setAreaFloats(AreaFloat areaFloats) {
        this.areaFloats = areaFloats;
    }
}
