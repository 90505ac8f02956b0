/*
 * Wraps one ImRequestValue as value, which stays null unless something sets it by reflection.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import com.dalritro.blap.module.imsocket.bean.ImRequestValue;

/**
 * 地图数据的 IM 返回
 */
public class MapTest {

    private ImRequestValue value;

    public ImRequestValue getValue() {
        return value;
    }
}
