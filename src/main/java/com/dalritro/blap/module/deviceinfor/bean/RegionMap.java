/*
 * Pairs an extMapSign string with an isUseMap string, both behind plain accessors with no checks
 * and null until set.
 */
package com.dalritro.blap.module.deviceinfor.bean;

public class RegionMap {
    private String extMapSign;
    private String isUseMap;

    public String getExtMapSign() {
        return extMapSign;
    }

    public void setExtMapSign(String extMapSign) {
        this.extMapSign = extMapSign;
    }

    /**
     * Returns the text as stored, so callers compare it themselves.
     */
    public String getIsUseMap() {
        return isUseMap;
    }

    public void setIsUseMap(String isUseMap) {
        this.isUseMap = isUseMap;
    }
}
