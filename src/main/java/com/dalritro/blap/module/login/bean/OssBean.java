/*
 * Holds four object storage settings as strings (ossKey, ossSe, osEndPoint and osBucket) with
 * plain accessors. AllData declares the same four fields under the same names, so these values can
 * be read from either class.
 */
package com.dalritro.blap.module.login.bean;

import java.io.Serializable;

public class OssBean implements Serializable {
    private String ossKey;
    private String ossSe;
    private String osEndPoint;
    private String osBucket;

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
}
