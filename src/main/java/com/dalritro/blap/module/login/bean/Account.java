/*
 * Holds one locally stored login account: identity, credentials, tokens, profile fields and the
 * push flag. Every field is private. face, nickName and version have setters but no getters, so
 * through this class they can only be written; any reading happens by field name, as reflective
 * JSON mapping does.
 */
package com.dalritro.blap.module.login.bean;

/**
 * 保存在本地的登录账号（JSON 字段名 account 不能改：YouRenPreferences 据此识别未加密的数据）
 */
public class Account {

    private String account;
    private String accountType;
    /**
     * The field name is passWord with a capital W; any mapping that works by field name uses that
     * exact spelling.
     */
    private String passWord;
    private String token;
    /**
     * A second token kept alongside token; the two are stored and read independently.
     */
    private String h5Token;
    private String face;
    private String nickName;
    private String userId;
    private String version;
    /**
     * A string flag with the same name as the isOpenPush parameter that isOpenPushMsg sends.
     */
    private String isOpenPush;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getH5Token() {
        return h5Token;
    }

    public void setH5Token(String h5Token) {
        this.h5Token = h5Token;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIsOpenPush() {
        return isOpenPush;
    }

    public void setIsOpenPush(String isOpenPush) {
        this.isOpenPush = isOpenPush;
    }
}
