/*
 * Serializable holder for a list of SelectDeviceBean entries; the list is stored and returned
 * exactly as given.
 */
package com.dalritro.blap.module.adddevice.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceBeanDate implements Serializable {
    List<SelectDeviceBean> deviceBeanList;

    public List<SelectDeviceBean> getDeviceBeanList() {
        return deviceBeanList;
    }

    public void setDeviceBeanList(List<SelectDeviceBean> deviceBeanList) {
        this.deviceBeanList = deviceBeanList;
    }
}
