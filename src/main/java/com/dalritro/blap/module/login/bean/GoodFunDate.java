/*
 * Describes one function entry: its identifiers, display name, level, position and the buttons it
 * offers. An entry points to its parent through pFunId, which holds the parent's function number,
 * and level holds its depth, both as strings. Each entry also carries a list of Model objects,
 * each one button with its own sign, icon and name.
 */
package com.dalritro.blap.module.login.bean;

import java.io.Serializable;
import java.util.List;

public class GoodFunDate implements Serializable {
    // 功能号
    private String funId;
    //层级
    private String level;
    //页面上功能的排序
    private String order;
    //功能名称
    private String funName;
    //功能标识
    private String funSign;
    //功能的主体代码，1.用户2.设备
    private String customer;
    //父功能号
    private String pFunId;
    //bean号码
    private String mcId;
    // 功能按钮模式
    private List<Model> model;

    public String getFunId() {
        return funId;
    }

    public void setFunId(String funId) {
        this.funId = funId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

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

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    /**
     * The accessors are named getpFunId and setpFunId, keeping the lower-case p of the field name.
     */
    public String getpFunId() {
        return pFunId;
    }

    public void setpFunId(String pFunId) {
        this.pFunId = pFunId;
    }

    public String getMcId() {
        return mcId;
    }

    public void setMcId(String mcId) {
        this.mcId = mcId;
    }

    public List<Model> getModel() {
        return model;
    }

    public void setModel(List<Model> model) {
        this.model = model;
    }

    /**
     * Static nested class, so a Model can be created without a GoodFunDate instance.
     */
    public static class Model {
        // 按钮唯一标识
       private String orderSign;
        //功能按钮图标
        private String orderIcon;
        //功能按钮名称
        private String orderName;

        public String getOrderSign() {
            return orderSign;
        }

        public void setOrderSign(String orderSign) {
            this.orderSign = orderSign;
        }

        public String getOrderIcon() {
            return orderIcon;
        }

        public void setOrderIcon(String orderIcon) {
            this.orderIcon = orderIcon;
        }

        public String getOrderName() {
            return orderName;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }
    }
}
