/*
 * Static helpers that close any number of Closeables quietly and read the device product and model
 * names from Build.
 */
package com.dalritro.blap.utils;

import android.os.Build;

import java.io.Closeable;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * 关闭流、Socket 等，忽略 null 和关闭时的异常
     */
    public static void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getDeviceProduct() {
        return Build.PRODUCT;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
