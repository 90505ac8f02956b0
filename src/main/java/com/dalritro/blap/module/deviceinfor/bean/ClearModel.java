/*
 * Pairs a clear sign with its display name as two String fields that are null until set. Because
 * it is Serializable, an instance can be passed whole wherever Java serialization is used.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;

public class ClearModel implements Serializable {
    private String clearSign;
    private String clearName;

    public String getClearSign() {
        return clearSign;
    }

    public void setClearSign(String clearSign) {
        this.clearSign = clearSign;
    }

    public String getClearName() {
        return clearName;
    }

    public void setClearName(String clearName) {
        this.clearName = clearName;
    }
}
