/*
 * Describes one map entry: mapSign, isUseMap as a String, creation and edit time strings, a
 * mapName and an Android Bitmap. All of these sit behind plain accessors.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import android.graphics.Bitmap;

public class RegionMapBean {
    private String mapSign;
    private String isUseMap;
    /**
     * createTime and editTime are strings, so comparing them as times needs parsing by the caller.
     */
    private String createTime;
    private String editTime;
    /**
     * The Bitmap is held by reference: setBitmap stores it without copying and getBitmap returns
     * it, so the code that supplies it keeps control of its lifetime.
     */
    private Bitmap bitmap;
    private String mapName;

    public String getMapSign() {
        return mapSign;
    }

    public void setMapSign(String mapSign) {
        this.mapSign = mapSign;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public String getIsUseMap() {
        return isUseMap;
    }

    public void setIsUseMap(String isUseMap) {
        this.isUseMap = isUseMap;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }
}
