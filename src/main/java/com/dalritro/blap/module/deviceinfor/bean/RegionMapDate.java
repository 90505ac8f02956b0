/*
 * Wraps one list of RegionMapBean entries, stored and returned by reference and null until set.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.util.List;

public class RegionMapDate {

    private List<RegionMapBean> regionMapList;

    public List<RegionMapBean> getRegionMapList() {
        return regionMapList;
    }

    public void setRegionMapList(List<RegionMapBean> regionMapList) {
        this.regionMapList = regionMapList;
    }


}
