/*
 * Mutable bean for a user's profile: fourteen string fields, each with a plain getter and setter
 * that store and return the value as given, with no validation, trimming or defaulting.
 */
package com.dalritro.blap.module.login.bean;

/**
 * 用户信息；version、wifi、errorMsg、clean 只在本地使用
 */
public class User {

    /**
     * Every field starts null and nothing here rejects null or empty input, so readers of any
     * getter must handle both.
     */
    private String userId;
    private String nickName;
    private String faceImg;
    private String sex;
    /**
     * Birthday and sex are free text; no format or allowed values are enforced, so parsing and its
     * failures belong to whoever reads them.
     */
    private String birthday;
    private String country;
    /**
     * countryCode is set independently of country; neither setter touches the other, so the two
     * can disagree.
     */
    private String countryCode;
    private String address;
    private String email;
    private String phone;
    /**
     * These four are ordinary properties like the rest; no annotation, modifier or separate type
     * keeps them apart from the profile fields.
     */
    private String version;
    private String wifi;
    private String errorMsg;
    private String clean;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getClean() {
        return clean;
    }

    public void setClean(String clean) {
        this.clean = clean;
    }
}
