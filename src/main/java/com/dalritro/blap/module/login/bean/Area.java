/*
 * Pairs a server area's code with its display name as a plain mutable bean with getters and
 * setters for both fields.
 */
package com.dalritro.blap.module.login.bean;

/**
 * 服务器区域
 */
public class Area {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
