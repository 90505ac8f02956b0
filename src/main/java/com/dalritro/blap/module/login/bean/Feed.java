/*
 * One entry of the userIdeasList reply; getiId supplies the iId that delUserIdeasInfo takes. The
 * getter names keep the fields' lowercase i prefix.
 */
package com.dalritro.blap.module.login.bean;

/**
 * 一条反馈
 */
public class Feed {
    private String iId;
    private String iTitle;
    private String iH5Url;
    private String isPass;

    public String getiId() {
        return iId;
    }

    public String getiTitle() {
        return iTitle;
    }

    public String getiH5Url() {
        return iH5Url;
    }

    public String getIsPass() {
        return isPass;
    }
}
