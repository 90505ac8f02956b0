/*
 * Holds the data returned by the login request: user identity and display data, tokens, the push
 * flag, agreement data and object storage settings, all as strings except the nested Agreement.
 * Fields are declared in several places between the accessors. Each field has one getter and one
 * setter that read or write it directly, with no checks or defaults, so any value never set stays
 * null.
 */
package com.dalritro.blap.module.login.bean;

import java.io.Serializable;

/**
 * Serializable, so the whole login result can be written as one object; Agreement, its only field
 * that is not a String, is Serializable too.
 */
public class AllData implements Serializable {
    private String fileId;
    private String url;
    private String userMenuTypes;
    /*
    是否开通推送服务
    null-还没设置过１-开通２－还没有开通
     */
    private String isOpenPush;
    private String shareNum;
    private String userId;
    private String nickName;// 昵称
    private String face;
    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getUserMenuTypes() {
        return userMenuTypes;
    }

    public void setUserMenuTypes(String userMenuTypes) {
        this.userMenuTypes = userMenuTypes;
    }

    private String h5Token;

    public String getH5Token() {
        return h5Token;
    }

    public void setH5Token(String h5Token) {
        this.h5Token = h5Token;
    }

    public String getIsHad() {
        return isHad;
    }

    public void setIsHad(String isHad) {
        this.isHad = isHad;
    }

    // 是否存在协议
    private String isHad;
    // 协议内容
    private Agreement agreement;
    // 政策标题
    private String agTitle;
    // 政策内容
    private String agContent;
    // 版本发表时间
    private String publishTime;

    public Agreement getAgreement() {
        return agreement;
    }

    public void setAgreement(Agreement agreement) {
        this.agreement = agreement;
    }

    public String getAgTitle() {
        return agTitle;
    }

    public void setAgTitle(String agTitle) {
        this.agTitle = agTitle;
    }

    public String getAgContent() {
        return agContent;
    }

    public void setAgContent(String agContent) {
        this.agContent = agContent;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getIsOpenPush() {
        return isOpenPush;
    }

    public void setIsOpenPush(String isOpenPush) {
        this.isOpenPush = isOpenPush;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String token;


    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOssKey() {
        return ossKey;
    }

    public void setOssKey(String ossKey) {
        this.ossKey = ossKey;
    }

    public String getOssSe() {
        return ossSe;
    }

    public void setOssSe(String ossSe) {
        this.ossSe = ossSe;
    }

    public String getOsEndPoint() {
        return osEndPoint;
    }

    public void setOsEndPoint(String osEndPoint) {
        this.osEndPoint = osEndPoint;
    }

    public String getOsBucket() {
        return osBucket;
    }

    public void setOsBucket(String osBucket) {
        this.osBucket = osBucket;
    }

    /**
     * The same four storage fields, under the same names, as OssBean; this class copies nothing
     * between the two.
     */
    private String ossKey;
    private String ossSe;
    private String osEndPoint;
    private String osBucket;
}
