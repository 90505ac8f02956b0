/*
 * Pairs a function's name and sign with one button's sign and name, the same four values found in
 * GoodFunDate and its Model; it does not implement Serializable, while GoodFunDate does.
 */
package com.dalritro.blap.module.login.bean;

public class WorkState {

    //功能名称
    private String funName;
    //功能标识
    private String funSign;
    //按钮标识
    private String orderSign;
    //按钮名称
    private String orderName;

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public String getFunSign() {
        return funSign;
    }

    public void setFunSign(String funSign) {
        this.funSign = funSign;
    }

    public String getOrderSign() {
        return orderSign;
    }

    public void setOrderSign(String orderSign) {
        this.orderSign = orderSign;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }


}
