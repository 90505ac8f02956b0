/*
 * Holds one error report: version type, device id, release time, two URL strings, package name and
 * the error text, plus a nested PhoneMsg with the handset's system version, ROM name, product and
 * an in-foreground flag. It is a plain mutable bean with the implicit no-arg constructor, so every
 * field starts null or false and is filled through setters. A PhoneMsg is built separately and
 * attached with setPhoneMsg.
 */
package com.dalritro.blap.server.bean;

public class LogErrorInfo {
    private String version_type;
    private String deveiceId;
    private String releaseTime;
    private String ImUrl;
    private String url;
    private String packageName;
    /**
     * Stored as text rather than as a Throwable, so a caller must render the error to a string
     * before setting it.
     */
    private String throwable;
    private PhoneMsg phoneMsg;

    public String getDeveiceId() {
        return deveiceId;
    }

    public void setDeveiceId(String deveiceId) {
        this.deveiceId = deveiceId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImUrl() {
        return ImUrl;
    }

    public void setImUrl(String imUrl) {
        // The parameter differs from the field only in case, so the bare name ImUrl here refers to
        // the field.
        ImUrl = imUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getThrowable() {
        return throwable;
    }

    public void setThrowable(String throwable) {
        this.throwable = throwable;
    }

    public String getVersion_type() {
        return version_type;
    }

    public void setVersion_type(String version_type) {
        this.version_type = version_type;
    }

    public PhoneMsg getPhoneMsg() {
        return phoneMsg;
    }

    public void setPhoneMsg(PhoneMsg phoneMsg) {
        this.phoneMsg = phoneMsg;
    }

    /**
     * Static, so a PhoneMsg can be created without any enclosing LogErrorInfo instance.
     */
    public static class PhoneMsg {

        private String systemVersion;
        private String romName;
        private String deviceProduct;
        private boolean isInForeground;

        public String getSystemVersion() {
            return systemVersion;
        }

        public void setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
        }

        public String getRomName() {
            return romName;
        }

        public void setRomName(String romName) {
            this.romName = romName;
        }

        public String getDeviceProduct() {
            return deviceProduct;
        }

        public void setDeviceProduct(String deviceProduct) {
            this.deviceProduct = deviceProduct;
        }

        public boolean isInForeground() {
            return isInForeground;
        }

        public void setInForeground(boolean inForeground) {
            isInForeground = inForeground;
        }

    }


}
