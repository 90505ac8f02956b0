/*
 * Schedule reply made of a result code and a list of Orders; with no setters or constructor, its
 * fields can only be set by reflection.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.util.List;

/**
 * 预约时间：result 为 "0" 表示成功
 */
public class AppointmentTime {

    private String result;
    private List<Orders> orders;

    public String getResult() {
        return result;
    }

    public List<Orders> getOrders() {
        return orders;
    }
}
