/*
 * Holds one map for display: its Bitmap, name, creation and edit times as strings, an empty-map
 * flag and an EditOrdinaryMapBean. Unlike the neighbouring beans it is not Serializable, and
 * Bitmap itself is not Serializable.
 */
package com.dalritro.blap.module.laser.bean;

import android.graphics.Bitmap;
import com.dalritro.blap.module.deviceinfor.bean.EditOrdinaryMapBean;

/**
 * 区域地图及其缩略图
 */
public class RegionBitmapBean {

    /**
     * Stored by reference, because the setter does not copy, so recycling this Bitmap elsewhere
     * also affects this bean.
     */
    private Bitmap bitmap;
    private String createTime;
    private String editTime;
    private String mapName;
    /**
     * Stays false until setEmptyMap(true) is called.
     */
    private boolean emptyMap;
    private EditOrdinaryMapBean editOrdinaryMapBean;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public boolean isEmptyMap() {
        return emptyMap;
    }

    public void setEmptyMap(boolean emptyMap) {
        this.emptyMap = emptyMap;
    }

    public EditOrdinaryMapBean getEditOrdinaryMapBean() {
        return editOrdinaryMapBean;
    }

    public void setEditOrdinaryMapBean(EditOrdinaryMapBean editOrdinaryMapBean) {
        this.editOrdinaryMapBean = editOrdinaryMapBean;
    }
}
