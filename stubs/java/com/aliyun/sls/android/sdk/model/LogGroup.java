/*
 * Stands in for com.aliyun.sls.android.sdk.model.LogGroup (a log upload service's client): logs
 * under one topic and source, and their JSON form {"topic":..,"source":..,"logs":[{..}, ..]}.
 */
package com.aliyun.sls.android.sdk.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LogGroup {

    private final String topic;
    private final String source;
    private final List<Log> logs = new ArrayList<>();

    public LogGroup(String topic, String source) {
        this.topic = topic;
        this.source = source;
    }

    public void PutLog(Log log) {
        logs.add(log);
    }

    /**
     * This stub names the keys topic, source and logs. The service's JSON upload format names them
     * __topic__, __source__ and __logs__.
     */
    public String LogGroupToJsonString() {
        try {
            JSONArray array = new JSONArray();
            for (Log log : logs) {
                array.put(new JSONObject(log.content));
            }
            return new JSONObject().put("topic", topic).put("source", source).put("logs", array).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
