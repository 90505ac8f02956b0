/*
 * Carries the details of one robot Wi-Fi setup: the access point's SSID, BSSID and password and
 * the robot model, plus a status code, robot id, bind flag, camera, band, image and inModel fields
 * that are filled in by setters. The constructor sets the four network and model values, and
 * everything else keeps its default until a setter runs. The object is Serializable and has no
 * logic beyond accessors and toString. toString passes the password through DES3edeHelper.getDes
 * instead of printing it directly.
 */
package com.dalritro.blap.server.bean;

import com.dalritro.blap.sign.DES3edeHelper;

import java.io.Serializable;

public class ConnectInfo implements Serializable {
    //状态
    private int code;
    //robot id
    String robotId;
    //wifi名称
    String apSsid;
    //wifi mac地址
    String apBssid;
    //wifi密码
    String apPassword;
    //机器人型号
    private String robotModel;
    private boolean isBin;
    //是否有摄像头
    private String camera;
    //wifi频段
    private String wifiFrequency;

    /**
     * robotImg, inModel and wifiFrequency appear in neither toString form.
     */
    String robotImg;
    String inModel;


    public String getRobotImg() {
        return robotImg;
    }

    public void setRobotImg(String robotImg) {
        this.robotImg = robotImg;
    }

    public String getInModel() {
        return inModel;
    }

    public void setInModel(String inModel) {
        this.inModel = inModel;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public boolean isBin() {
        return isBin;
    }

    public void setBin(boolean bin) {
        isBin = bin;
    }

    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getApSsid() {
        return apSsid;
    }

    public void setApSsid(String apSsid) {
        this.apSsid = apSsid;
    }

    public String getApBssid() {
        return apBssid;
    }

    public void setApBssid(String apBssid) {
        this.apBssid = apBssid;
    }

    public String getApPassword() {
        return apPassword;
    }

    public void setApPassword(String apPassword) {
        this.apPassword = apPassword;
    }

    public String getRobotModel() {
        return robotModel;
    }

    public void setRobotModel(String robotModel) {
        this.robotModel = robotModel;
    }

    public String getWifiFrequency() {
        return wifiFrequency;
    }

    public void setWifiFrequency(String wifiFrequency) {
        this.wifiFrequency = wifiFrequency;
    }

    /**
     * No no-arg constructor exists, so code that builds a ConnectInfo must supply these four
     * values; code stays 0, isBin stays false and the other strings stay null.
     */
    public ConnectInfo(String apSsid, String apBssid, String apPassword, String robotModel) {
        super();
        this.apSsid = apSsid;
        this.apBssid = apBssid;
        this.apPassword = apPassword;
        this.robotModel = robotModel;
    }

    @Override
    public String toString() {
        // The first form prints apPassword only after DES3edeHelper.getDes transforms it; if that
        // call throws, the stack trace is printed and control falls through to the second form.
        try {
            return "ConnectInfo{" +
                    "code=" + code +
                    ", robotId='" + robotId + '\'' +
                    ", apSsid='" + apSsid + '\'' +
                    ", apBssid='" + apBssid + '\'' +
                    ", apPassword='" + DES3edeHelper.getDes(apPassword) + '\'' +
                    ", robotModel='" + robotModel + '\'' +
                    ", isBin=" + isBin +
                    ", camera='" + camera + '\'' +
                    '}';
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback repeats the first form but leaves out apPassword altogether rather than
        // print it unconverted.
        return "ConnectInfo{" +
                "code=" + code +
                ", robotId='" + robotId + '\'' +
                ", apSsid='" + apSsid + '\'' +
                ", apBssid='" + apBssid + '\'' +
                ", robotModel='" + robotModel + '\'' +
                ", isBin=" + isBin +
                ", camera='" + camera + '\'' +
                '}';
    }
}
