/*
 * Segment of a cleaning track: begin and end indexes, a cleaned-area number and a MapPoint list,
 * all settable, while only index_end and the list can be read back.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一段轨迹
 */
public class Track {

    private int index_begin;
    private int index_end;
    private int area_cleaned;
    private ArrayList<MapPoint> mapPointList;

    public void setIndex_begin(int index_begin) {
        this.index_begin = index_begin;
    }

    public int getIndex_end() {
        return index_end;
    }

    public void setIndex_end(int index_end) {
        this.index_end = index_end;
    }

    public void setArea_cleaned(int area_cleaned) {
        this.area_cleaned = area_cleaned;
    }

    public ArrayList<MapPoint> getMapPointList() {
        return mapPointList;
    }

    public void setMapPointList(ArrayList<MapPoint> mapPointList) {
        this.mapPointList = mapPointList;
    }

    /**
     * Leaves every field at its default, so getMapPointList returns null until setMapPointList
     * runs.
     */
    public Track() {
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through this track.
     */
    public Track(int index_begin, int index_end, int area_cleaned, ArrayList<MapPoint> mapPointList) {
        this.index_begin = index_begin;
        this.index_end = index_end;
        this.area_cleaned = area_cleaned;
        this.mapPointList = mapPointList;
    }
}
