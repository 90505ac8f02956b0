/*
 * Holds five strings with plain accessors: SN, a Wi-Fi name, maxRegionNum, mapDis and the voice
 * registration phrase. Each is null until set.
 */
package com.dalritro.blap.module.deviceinfor.bean;

public class ParamBean {

    private String SN;
    private String wifiSSID;

    /**
     * maxRegionNum is a string, so comparing it with a region count requires parsing first;
     * Integer.parseInt throws on null or non-numeric text.
     */
    private String maxRegionNum;
    private String mapDis;
    //语音注册口令
    private String voiceSign;

    public String getVoiceSign() {
        return voiceSign;
    }

    public void setVoiceSign(String voiceSign) {
        this.voiceSign = voiceSign;
    }

    /**
     * The getter returns exactly what setSN stored, under the upper-case name SN as it stands.
     */
    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public String getMaxRegionNum() {
        return maxRegionNum;
    }

    public void setMaxRegionNum(String maxRegionNum) {
        this.maxRegionNum = maxRegionNum;
    }

    public String getMapDis() {
        return mapDis;
    }

    public void setMapDis(String mapDis) {
        this.mapDis = mapDis;
    }
}
