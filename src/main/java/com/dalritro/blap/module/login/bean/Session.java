/*
 * Holds the result of the software start-up request: a numeric timestamp and three nested groups
 * for system settings, software switches and update information. System, Soft and Update are inner
 * classes, not static ones, so each instance belongs to an enclosing Session and can only be
 * created through one. All fields of the three nested classes are public and also have getters and
 * setters. Every value except the timestamp is a string.
 */
package com.dalritro.blap.module.login.bean;

import java.io.Serializable;

public class Session implements Serializable {
    public long getTimesTamp() {
        return timesTamp;
    }

    public void setTimesTamp(long timesTamp) {
        this.timesTamp = timesTamp;
    }

    /**
     * A primitive long, so it reads 0 when it was never set, never null.
     */
    private long timesTamp;

    /**
     * Inside Session the name System means this inner class, not java.lang.System, so a call such
     * as currentTimeMillis in here must be written as java.lang.System.currentTimeMillis.
     */
    private System system;

    private Soft soft;

    private Update update;

    public Update getUpdate() {
        return update;
    }

    public void setUpdate(Update update) {
        this.update = update;
    }

    public System getSystem() {
        return system;
    }

    public void setSystem(System system) {
        this.system = system;
    }

    public Soft getSoft() {
        return soft;
    }

    public void setSoft(Soft soft) {
        this.soft = soft;
    }

    /**
     * As an inner Serializable class, serializing an instance also serializes the enclosing
     * Session it refers to.
     */
    public class System implements Serializable {
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String url;
        public String getCookie() {
            return cookie;
        }

        public void setCookie(String cookie) {
            this.cookie = cookie;
        }

        public String cookie;
        public String getSuggestMail() {
            return suggestMail;
        }
        public String getLanguageResult() {
            return languageResult;
        }

        public void setLanguageResult(String languageResult) {
            this.languageResult = languageResult;
        }
        public String languageResult;
        public void setSuggestMail(String suggestMail) {
            this.suggestMail = suggestMail;
        }

        public String getSuggestPhone() {
            return suggestPhone;
        }

        public void setSuggestPhone(String suggestPhone) {
            this.suggestPhone = suggestPhone;
        }

        public String getShowLanguage() {
            return showLanguage;
        }

        public void setShowLanguage(String showLanguage) {
            this.showLanguage = showLanguage;
        }

        public String getDefaultLanguage() {
            return defaultLanguage;
        }

        public void setDefaultLanguage(String defaultLanguage) {
            this.defaultLanguage = defaultLanguage;
        }

        public String getAppModule() {
            return appModule;
        }

        public void setAppModule(String appModule) {
            this.appModule = appModule;
        }

        public String suggestMail;
        public String suggestPhone;
        public String showLanguage;
        public String defaultLanguage;
        public String appModule;
    }

    /**
     * Holds software switches; openShop is documented as 1 for open and 2, the default, for not
     * open, and isHadAgreement is a string flag whose values are not fixed here.
     */
    public class Soft implements Serializable {
        public String lg;
        public String sl;
        public String isOther;
        public String shopUrl;
        public String getOpenShop() {
            return openShop;
        }

        public void setOpenShop(String openShop) {
            this.openShop = openShop;
        }

        public String openShop;//1 打开 默认2未打开

        public String getShopUrl() {
            return shopUrl;
        }

        public void setShopUrl(String shopUrl) {
            this.shopUrl = shopUrl;
        }

        public String getIsOther() {
            return isOther;
        }

        public String getIsHadAgreement() {
            return isHadAgreement;
        }

        public void setIsHadAgreement(String isHadAgreement) {
            this.isHadAgreement = isHadAgreement;
        }

        public String isHadAgreement;

        public void setIsOther(String isOther) {
            this.isOther = isOther;
        }
        public String getLg() {
            return lg;
        }

        public void setLg(String lg) {
            this.lg = lg;
        }

        public String getSl() {
            return sl;
        }

        public void setSl(String sl) {
            this.sl = sl;
        }

        public String getSysTime() {
            return sysTime;
        }

        public void setSysTime(String sysTime) {
            this.sysTime = sysTime;
        }

        /**
         * sysTime is a string kept apart from Session's numeric timesTamp; nothing here converts
         * between them.
         */
        public String sysTime;

    }

    /**
     * Holds update information: title, description and its link, download link, version, device
     * type and the isForce and isNeedUpdate flags, all as strings, so callers compare them as
     * text.
     */
    public class Update implements Serializable {
        public String getIsForce() {
            return isForce;
        }

        public void setIsForce(String isForce) {
            this.isForce = isForce;
        }

        public String isForce;
        public String getDescUrl() {
            return descUrl;
        }

        public void setDescUrl(String descUrl) {
            this.descUrl = descUrl;
        }

        public String descUrl;
        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String desc;
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String title;
        public String getUpdateUrl() {
            return updateUrl;
        }

        public void setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
        }

        public String updateUrl;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String version;

        public String getIsNeedUpdate() {
            return isNeedUpdate;
        }

        public void setIsNeedUpdate(String isNeedUpdate) {
            this.isNeedUpdate = isNeedUpdate;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }
        public String deviceType;
        /**
         * isNeedUpdate and isForce are separate strings; this class does not tie one to the other.
         */
        public String isNeedUpdate;


    }
}
