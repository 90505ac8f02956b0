/*
 * Read-only consumable record whose five values, the times included, are Strings, so callers parse
 * useTime and totalTime themselves and must handle null or non-numeric text.
 */
package com.dalritro.blap.module.deviceinfor.bean;

/**
 * 耗材，useTime/totalTime 为秒
 */
public class Material {

    private String materialId;
    private String materialName;
    private String imgUrl;
    private String useTime;
    private String totalTime;

    public String getMaterialId() {
        return materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getTotalTime() {
        return totalTime;
    }
}
