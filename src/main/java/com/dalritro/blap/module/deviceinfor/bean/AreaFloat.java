/*
 * Mutable rectangle of four float edges, each 0 until set. It implements Serializable so that a
 * MapArea, which is Serializable and holds one, can be serialized together with it.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;

/**
 * 区域在视图上的坐标
 */
public class AreaFloat implements Serializable {

    /**
     * Each edge has its own setter, and nothing keeps leftX below rightX or topY below bottomY.
     */
    private float leftX;
    private float topY;
    private float rightX;
    private float bottomY;

    public float getLeftX() {
        return leftX;
    }

    public void setLeftX(float leftX) {
        this.leftX = leftX;
    }

    public float getTopY() {
        return topY;
    }

    public void setTopY(float topY) {
        this.topY = topY;
    }

    public float getRightX() {
        return rightX;
    }

    public void setRightX(float rightX) {
        this.rightX = rightX;
    }

    public float getBottomY() {
        return bottomY;
    }

    public void setBottomY(float bottomY) {
        this.bottomY = bottomY;
    }
}
