package com.dalritro.blap.module.laser.bean;

/**
 * Mutable holder for three slider values, maximum, minimum and close, kept as strings with no
 * parsing or range checks, so callers convert them and unset fields stay null.
 */
public class WaterTankBean {
    private String slideMax;
    private String slideMin;
    private String slideClose;

    public String getSlideMax() {
        return slideMax;
    }

    public void setSlideMax(String slideMax) {
        this.slideMax = slideMax;
    }

    public String getSlideMin() {
        return slideMin;
    }

    public void setSlideMin(String slideMin) {
        this.slideMin = slideMin;
    }

    public String getSlideClose() {
        return slideClose;
    }

    public void setSlideClose(String slideClose) {
        this.slideClose = slideClose;
    }
}
