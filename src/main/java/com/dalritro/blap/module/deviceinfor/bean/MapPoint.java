/*
 * Integer point with a type, all fixed at construction; the class has no getters or setters.
 */
package com.dalritro.blap.module.deviceinfor.bean;

/**
 * 轨迹点
 */
public class MapPoint {
    private int x;
    private int y;
    private int type;

    public MapPoint(int x, int y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
    }
}
