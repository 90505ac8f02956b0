package com.dalritro.blap.module.laser.bean;

/**
 * Holds a position type, a text value and an int image value for one entry, and sorts entries by
 * position type.
 */
public class MapSetBean implements Comparable<MapSetBean>{
    private int positionType;
    private String tvRes;

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public String getTvRes() {
        return tvRes;
    }

    public void setTvRes(String tvRes) {
        this.tvRes = tvRes;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    /**
     * Declared after its accessors; it starts at 0 until set.
     */
    private int imgRes;
    /**
     * Both branches return the same difference, giving ascending order by position type: 3 against
     * 1 gives 2, so 3 sorts after 1, and equal types give 0.
     */
    @Override
    public int compareTo(MapSetBean another) {
        if (this.getPositionType()>another.getPositionType()){
            return this.getPositionType()-another.getPositionType();
        }
        else return this.getPositionType()-another.getPositionType();
    }
}
