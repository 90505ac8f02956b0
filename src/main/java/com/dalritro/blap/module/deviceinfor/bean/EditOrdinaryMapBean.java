/*
 * Bundles the drawing state for one map view: four android.graphics.Path objects, the robot
 * heading and position, min/max bounds as floats, and a track flag. setDate fills every field in
 * one call, while the per-field setters change one field at a time. Paths are stored by reference,
 * so later edits to a Path that was passed in show through this object. Fields have no access
 * modifier, so same-package code can reach them directly.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import android.graphics.Path;

public class EditOrdinaryMapBean {
    Path pathEmpty;
    Path pathObstacle;
    Path pathDeletePoint;
    Path pathLine;
    int degreeBot;
    int robotX;
    int robotY;
    boolean isShowTrack;
    float maxX;
    float maxY;
    float minX;
    float minY;

    /**
     * The arguments come in the order maxX, minX, maxY, minY, with isShowTrack last, which differs
     * from the field order maxX, maxY, minX, minY. Passing values in field order would swap minX
     * and maxY. No check enforces min not above max.
     */
    public void setDate(Path pathEmpty, Path pathObstacle, Path pathDeletePoint, Path pathLine, int degreeBot, int robotX, int robotY, float maxX, float minX, float maxY, float minY,boolean isShowTrack) {
        this.pathEmpty = pathEmpty;
        this.pathObstacle = pathObstacle;
        this.pathDeletePoint = pathDeletePoint;
        this.pathLine = pathLine;
        this.degreeBot = degreeBot;
        this.robotX = robotX;
        this.robotY = robotY;
        this.maxX = maxX;
        this.minX = minX;
        this.maxY = maxY;
        this.minY = minY;
        this.isShowTrack = isShowTrack;
    }

    public Path getPathEmpty() {
        return pathEmpty;
    }

    public void setPathEmpty(Path pathEmpty) {
        this.pathEmpty = pathEmpty;
    }

    public Path getPathObstacle() {
        return pathObstacle;
    }

    public void setPathObstacle(Path pathObstacle) {
        this.pathObstacle = pathObstacle;
    }

    public Path getPathDeletePoint() {
        return pathDeletePoint;
    }

    public void setPathDeletePoint(Path pathDeletePoint) {
        this.pathDeletePoint = pathDeletePoint;
    }

    public Path getPathLine() {
        return pathLine;
    }

    public void setPathLine(Path pathLine) {
        this.pathLine = pathLine;
    }

    public int getDegreeBot() {
        return degreeBot;
    }

    public void setDegreeBot(int degreeBot) {
        this.degreeBot = degreeBot;
    }

    public int getRobotX() {
        return robotX;
    }

    public void setRobotX(int robotX) {
        this.robotX = robotX;
    }

    public int getRobotY() {
        return robotY;
    }

    public void setRobotY(int robotY) {
        this.robotY = robotY;
    }

    public float getMaxX() {
        return maxX;
    }

    public void setMaxX(float maxX) {
        this.maxX = maxX;
    }

    public float getMinX() {
        return minX;
    }

    public void setMinX(float minX) {
        this.minX = minX;
    }

    public float getMaxY() {
        return maxY;
    }

    public void setMaxY(float maxY) {
        this.maxY = maxY;
    }

    public float getMinY() {
        return minY;
    }

    public void setMinY(float minY) {
        this.minY = minY;
    }

    public boolean isShowTrack() {
        return isShowTrack;
    }

    /**
     * The getter is isShowTrack and the setter is setShowTrack, which fits the boolean property
     * pattern around the isShowTrack field.
     */
    public void setShowTrack(boolean showTrack) {
        isShowTrack = showTrack;
    }
}
