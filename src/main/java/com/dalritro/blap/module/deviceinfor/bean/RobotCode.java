/*
 * Reply that carries only an authCode, readable through its getter.
 */
package com.dalritro.blap.module.deviceinfor.bean;

/**
 * 设置默认机器的返回
 */
public class RobotCode {

    private String authCode;

    public String getAuthCode() {
        return authCode;
    }
}
