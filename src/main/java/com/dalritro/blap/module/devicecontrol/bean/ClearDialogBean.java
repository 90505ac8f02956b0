/*
 * Carries one selectable order entry: a sign, an icon and a name as text, plus two int image
 * values for the normal and selected look. There are only getters and setters, with no checks.
 */
package com.dalritro.blap.module.devicecontrol.bean;

public class ClearDialogBean {
    private String  orderSign;
    private String  orderIcon;
    private String  orderName;
    /**
     * Both int image fields read 0 until a setter is called.
     */
    private int   image;
    private int   imageSelect;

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

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getImageSelect() {
        return imageSelect;
    }

    public void setImageSelect(int imageSelect) {
        this.imageSelect = imageSelect;
    }
}
