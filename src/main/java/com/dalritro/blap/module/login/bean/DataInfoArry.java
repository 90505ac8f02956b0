/*
 * Wraps a list of DeviceDataInfo records in one Serializable object; the getter returns the very
 * list that was set, not a copy, so changes through either reference are shared.
 */
package com.dalritro.blap.module.login.bean;

import com.dalritro.blap.module.deviceinfor.bean.DeviceDataInfo;

import java.io.Serializable;
import java.util.List;

public class DataInfoArry implements Serializable {
    private List<DeviceDataInfo> deviceDataInfoList;

    public List<DeviceDataInfo> getDeviceDataInfoList() {
        return deviceDataInfoList;
    }

    public void setDeviceDataInfoList(List<DeviceDataInfo> deviceDataInfoList) {
        this.deviceDataInfoList = deviceDataInfoList;
    }
}
