/*
 * Voice pack record whose title, URL and md5 are read-only; only voiceSign can also be changed by
 * callers.
 */
package com.dalritro.blap.module.deviceinfor.bean;

/**
 * 语音包
 */
public class VoiceInfo {

    private String voiceSign;
    private String title;
    private String url;
    private String md5;

    public String getVoiceSign() {
        return voiceSign;
    }

    public void setVoiceSign(String voiceSign) {
        this.voiceSign = voiceSign;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }
}
