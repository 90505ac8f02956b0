/*
 * Holds a single string value, had, with a plain getter and setter.
 */
package com.dalritro.blap.module.deviceinfor.bean;

public class ResultDevice {

    private String had;

    public String getHad() {
        return had;
    }

    public void setHad(String had) {
        this.had = had;
    }
}
