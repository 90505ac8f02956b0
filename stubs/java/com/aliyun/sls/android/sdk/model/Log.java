/*
 * Stands in for com.aliyun.sls.android.sdk.model.Log (a log upload service's client): one log, a
 * set of named fields.
 */
package com.aliyun.sls.android.sdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {

    final Map<String, String> content = new LinkedHashMap<>();

    public void PutContent(String key, String value) {
        content.put(key, value);
    }
}
