/*
 * Stands in for com.aliyun.sls.android.sdk.LogEntity (a log upload service's client): one log
 * group kept in the local store for a later upload.
 */
package com.aliyun.sls.android.sdk;

public class LogEntity {

    private String jsonString;
    private String endPoint;
    private String project;
    private String store;
    private long timestamp;

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
