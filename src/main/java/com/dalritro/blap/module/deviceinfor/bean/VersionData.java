/*
 * Firmware version record with names, versions, a force flag, a description and download URLs, all
 * Strings apart from the URL list and the local flag. It is Serializable, and each UpdateUrl in
 * its list is too, so the whole record serializes as one object.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 固件版本信息，hideUpdate 只在本地使用
 */
public class VersionData implements Serializable {

    private String softName;
    private String softVer;
    private String deviceVer;
    private String isForce;
    private String updateDesc;
    private List<UpdateUrl> updateUrls;
    /**
     * Primitive, so it reads false rather than null until setHideUpdate(true), and Java
     * serialization keeps it because the field is not transient.
     */
    private boolean hideUpdate;

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getSoftVer() {
        return softVer;
    }

    public void setSoftVer(String softVer) {
        this.softVer = softVer;
    }

    public String getDeviceVer() {
        return deviceVer;
    }

    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public List<UpdateUrl> getUpdateUrls() {
        return updateUrls;
    }

    public void setUpdateUrls(List<UpdateUrl> updateUrls) {
        this.updateUrls = updateUrls;
    }

    public boolean isHideUpdate() {
        return hideUpdate;
    }

    public void setHideUpdate(boolean hideUpdate) {
        this.hideUpdate = hideUpdate;
    }
}
