/*
 * Stands in for com.aliyun.sls.android.sdk.ClientConfiguration (a log upload service's client):
 * connection settings; this stand-in sends nothing, so it only holds them.
 */
package com.aliyun.sls.android.sdk;

public class ClientConfiguration {

    /**
     * Only WWAN_OR_WIFI is defined in this stub. The SDK's policy enum also has WIFI_ONLY.
     */
    public enum NetworkPolicy {
        WWAN_OR_WIFI
    }

    int connectionTimeout;
    int socketTimeout;
    int maxConcurrentRequest;
    int maxErrorRetry;
    boolean cachable;
    NetworkPolicy connectType;

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }

    public void setCachable(boolean cachable) {
        this.cachable = cachable;
    }

    public void setConnectType(NetworkPolicy connectType) {
        this.connectType = connectType;
    }
}
