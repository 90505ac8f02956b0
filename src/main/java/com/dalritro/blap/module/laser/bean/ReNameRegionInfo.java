/*
 * Serializable rename request holding the region number and new name as plain strings; nothing
 * here encodes or decodes, so callers convert the name themselves.
 */
package com.dalritro.blap.module.laser.bean;

import java.io.Serializable;

/**
 * 区域重命名，regionName 为 Base64（UTF-8）
 */
public class ReNameRegionInfo implements Serializable {

    private String regionNum;
    private String regionName;

    public String getRegionNum() {
        return regionNum;
    }

    public void setRegionNum(String regionNum) {
        this.regionNum = regionNum;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
