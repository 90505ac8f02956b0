/*
 * Wraps a list of GoodFunDate entries in one Serializable object; the stored list is returned as
 * it was set, not copied.
 */
package com.dalritro.blap.module.login.bean;

import java.io.Serializable;
import java.util.List;

public class FunctionArry implements Serializable {
    private List<GoodFunDate> goodFunDateList;

    public List<GoodFunDate> getGoodFunDateList() {
        return goodFunDateList;
    }

    public void setGoodFunDateList(List<GoodFunDate> goodFunDateList) {
        this.goodFunDateList = goodFunDateList;
    }
}
