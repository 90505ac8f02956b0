/*
 * Serializable record of string values such as fan, waterTank, map, camera, voice, radar and
 * vision, plus several suport values. It also holds a list of ClearModel entries and a nested
 * Network record of connection options. Every value is kept as given behind plain accessors, so
 * callers interpret each one and must handle null when it was never set.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;
import java.util.List;

public class Modules  implements Serializable {

    private String fan;
    private String waterTank;
    /**
     * clearModel is public, unlike its neighbors, so code can read or replace the list without the
     * accessors. getClearModel returns that same list, not a copy.
     */
    public List<ClearModel> clearModel;
    private String inModel;
    /**
     * Each suport value is a separate string; nothing here turns it into a boolean, so callers
     * compare the text themselves.
     */
    private String suportCtrl;
    private String suportViewState;
    private String suportOrder;
    private String map;
    private String camera;
    private String voice;
    private String radar;
    private String vision;
    private String suportVoice;
    private String suportRecharge;
    private String suportBattery;
    /**
     * Network is a non-static inner class, so a value for this field is created through an
     * existing Modules instance.
     */
    private Network network;

    public String getFan() {
        return fan;
    }
    public void setFan(String fan) {
        this.fan = fan;
    }

    public String getWaterTank() {
        return waterTank;
    }
    public void setWaterTank(String waterTank) {
        this.waterTank = waterTank;
    }

    public List<ClearModel> getClearModel() {
        return clearModel;
    }

    public void setClearModel(List<ClearModel> clearModel) {
        this.clearModel = clearModel;
    }

    public String getInModel() {
        return inModel;
    }

    public void setInModel(String inModel) {
        this.inModel = inModel;
    }

    public String getSuportCtrl() {
        return suportCtrl;
    }

    public void setSuportCtrl(String suportCtrl) {
        this.suportCtrl = suportCtrl;
    }

    public String getSuportViewState() {
        return suportViewState;
    }

    public void setSuportViewState(String suportViewState) {
        this.suportViewState = suportViewState;
    }

    public String getSuportOrder() {
        return suportOrder;
    }

    public void setSuportOrder(String suportOrder) {
        this.suportOrder = suportOrder;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getRadar() {
        return radar;
    }

    public void setRadar(String radar) {
        this.radar = radar;
    }

    public String getVision() {
        return vision;
    }

    public void setVision(String vision) {
        this.vision = vision;
    }

    public String getSuportVoice() {
        return suportVoice;
    }

    public void setSuportVoice(String suportVoice) {
        this.suportVoice = suportVoice;
    }

    public String getSuportRecharge() {
        return suportRecharge;
    }

    public void setSuportRecharge(String suportRecharge) {
        this.suportRecharge = suportRecharge;
    }

    public String getSuportBattery() {
        return suportBattery;
    }

    public void setSuportBattery(String suportBattery) {
        this.suportBattery = suportBattery;
    }

    public Network getNetwork() {
        return network;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }


    /**
     * Each Network holds a hidden reference to the Modules that created it, so Java serialization
     * of a Network also writes that enclosing Modules object. Its fields are public and also have
     * accessors, so both paths reach the same values.
     */
    public class Network implements Serializable {
        public String smartLink;
        public String softAp;
        public String softApWiFiSSID;
        /**
         * The password string is held and serialized like every other field, as a plain String.
         */
        public String softApWiFiPwd;
        public String noiseLink;

        public String getSmartLink() {
            return smartLink;
        }

        public void setSmartLink(String smartLink) {
            this.smartLink = smartLink;
        }

        public String getSoftAp() {
            return softAp;
        }

        public void setSoftAp(String softAp) {
            this.softAp = softAp;
        }

        public String getSoftApWiFiSSID() {
            return softApWiFiSSID;
        }

        public void setSoftApWiFiSSID(String softApWiFiSSID) {
            this.softApWiFiSSID = softApWiFiSSID;
        }

        public String getSoftApWiFiPwd() {
            return softApWiFiPwd;
        }

        public void setSoftApWiFiPwd(String softApWiFiPwd) {
            this.softApWiFiPwd = softApWiFiPwd;
        }

        public String getNoiseLink() {
            return noiseLink;
        }

        public void setNoiseLink(String noiseLink) {
            this.noiseLink = noiseLink;
        }
    }



}
