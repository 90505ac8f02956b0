/*
 * Declares Java entry points to map routines implemented in the native-lib library; each native
 * method takes a name string first, and as instance methods they need a BlMapUtils object.
 */
package com.dalritro.blap.utils;

import android.graphics.Bitmap;

public class BlMapUtils {
    static {
        // Runs once at class initialization; if the library cannot be loaded, UnsatisfiedLinkError
        // is thrown and no method here is usable.
        System.loadLibrary("native-lib");//加载.so文件
    }


    public native String getBitMapJNI1000(String name, Bitmap bitMap, String configName, boolean isSaveToPhoto);

    public native String getBitMapJNIUnLimite(String name, Bitmap bitMap, String configName, String authCode, int[] data, boolean isSaveToPhoto, String currentDeviceId, boolean isTwo);

    //清除地图信息
    public native void cleanMapMemory(String name);

    public native void setMapObstacleColor(String name, int color);

    public native void setMapScanColor(String name, int color);

    /**
     * Takes a long colour, unlike the int of the other colour setters, so the native signature
     * must keep that type.
     */
    public native void setMapUnknownColor(String name, long color);

    public native int getCurrentMapSize(String name);

    public native String converObstaclePoint(String name, int floorWidth, int floorHeight, int floorLeftX, int floorLeftY, int options);

    public native String converObstaclePointBitMap(String name, Bitmap bitMap, int floorWidth, int floorHeight, int floorLeftX, int floorLeftY, int options);

    public native int getBitMapXY(String name, int x, int y);

    public native String getRegionAreaAndCenterPoint(String name);

    public native String getAdjoinString(String name, String roomAdjoinType);

    public native void setColor4(String name, int[] colorData);

    public native void setStorePath(String name, String storePath);


}
