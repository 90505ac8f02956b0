/*
 * Mutable point with public fields; the constructor sets only x and y, so type stays 0 until
 * someone assigns it.
 */
package com.dalritro.blap.module.deviceinfor.bean;

/**
 * 地图上的点，type 为点的类型
 */
public class FloatPoint {
    public float x;
    public float y;
    public int type;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
