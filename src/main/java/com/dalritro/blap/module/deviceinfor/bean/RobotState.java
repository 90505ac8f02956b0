/*
 * Online-state reply; robotIsOnline calls equals on the literal, so a null state counts as
 * offline.
 */
package com.dalritro.blap.module.deviceinfor.bean;

/**
 * 机器在线状态，state 为 "1" 表示在线
 */
public class RobotState {

    private String state;

    public String getState() {
        return state;
    }

    public boolean robotIsOnline() {
        return "1".equals(state);
    }
}
