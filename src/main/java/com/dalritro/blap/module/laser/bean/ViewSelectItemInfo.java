/*
 * Plain holder of selection state for the room view: click flags, a dialog flag, a list of
 * integers, a type and three positions. It is not Serializable, and every field starts as false, 0
 * or null until set.
 */
package com.dalritro.blap.module.laser.bean;

import java.util.List;

/**
 * 房间视图的选择信息
 */
public class ViewSelectItemInfo {

    /**
     * Nothing links the two click flags; both may be true, or both false, at the same time, so
     * readers must decide which one to check first.
     */
    private boolean doubleClick;
    private boolean singleClick;
    private boolean showDialog;
    /**
     * Stored by reference, so later changes to the list passed in show through getIntegerList; it
     * is null until set.
     */
    private List<Integer> integerList;
    private int type;
    private int oldPosition;
    private int newPosition;
    private int position;

    public boolean isDoubleClick() {
        return doubleClick;
    }

    public void setDoubleClick(boolean doubleClick) {
        this.doubleClick = doubleClick;
    }

    public boolean isSingleClick() {
        return singleClick;
    }

    public void setSingleClick(boolean singleClick) {
        this.singleClick = singleClick;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public List<Integer> getIntegerList() {
        return integerList;
    }

    public void setIntegerList(List<Integer> integerList) {
        this.integerList = integerList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOldPosition(int oldPosition) {
        this.oldPosition = oldPosition;
    }

    public void setNewPosition(int newPosition) {
        this.newPosition = newPosition;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
