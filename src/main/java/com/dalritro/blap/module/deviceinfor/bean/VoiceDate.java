/*
 * Groups an extParam string, a voiceList string and a VoiceInfo list, and keeps no link between
 * the two voice fields.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.util.List;

public class VoiceDate {
    private String extParam;
    private String voiceList;
    private List<VoiceInfo> voices;

    public String getVoiceList() {
        return voiceList;
    }

    public void setVoiceList(String voiceList) {
        this.voiceList = voiceList;
    }

    public List<VoiceInfo> getVoices() {
        return voices;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getVoices; null
     * stays null.
     */
    public void setVoices(List<VoiceInfo> voices) {
        this.voices = voices;
    }

    public String getExtParam() {
        return extParam;
    }

    public void setExtParam(String extParam) {
        this.extParam = extParam;
    }
}
