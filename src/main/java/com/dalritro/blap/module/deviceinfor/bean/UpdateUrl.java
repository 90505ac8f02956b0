/*
 * Single download URL; Serializable so that a VersionData holding a list of them can be
 * serialized.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;

/**
 * 固件下载地址
 */
public class UpdateUrl implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
