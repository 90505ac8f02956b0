/*
 * Setter-only voice pack payload held by ImRequestValue.voiceUpdate; any field never set stays
 * null.
 */
package com.dalritro.blap.module.deviceinfor.bean;

/**
 * 语音包更新
 */
public class VoiceUpdate {

    private String voiceSign;
    private String url;
    private String md5;

    public void setVoiceSign(String voiceSign) {
        this.voiceSign = voiceSign;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
