/*
 * Extends the inherited robot entity with a deviceType String that has a getter only.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import com.dalritro.blap.module.main.bean.MyDefaultRobotInfoBean;

/**
 * 我的机器列表中的一台机器
 */
public class RobotInfoData extends MyDefaultRobotInfoBean.RobotEntity {

    private String deviceType;

    public String getDeviceType() {
        return deviceType;
    }
}
