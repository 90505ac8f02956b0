/*
 * Integer codes for the camera's facing direction: up, down or front.
 */
package com.pi.pipanosdk.common;

/**
 * 相机朝向类型
 */
public class PiCameraDirectionType {
    public static final int PICD_Up = 0;    // 相机朝上
    public static final int PICD_Down = 1;  // 相机朝下
    public static final int PICD_Front = 2; // 相机朝前
}
