/*
 * Read-only bean for one service menu entry: four private strings with getters only and no
 * setters, so each stays null unless filled reflectively.
 */
package com.dalritro.blap.module.main.bean;

/**
 * 服务菜单的一项
 */
public class ServiceDate {

    private String serviceName;
    private String serviceIcon;
    private String serviceMenuType;
    private String serviceUrl;

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceIcon() {
        return serviceIcon;
    }

    public String getServiceMenuType() {
        return serviceMenuType;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }
}
