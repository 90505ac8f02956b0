/*
 * Stands in for com.aliyun.sls.android.sdk.SLSDatabaseManager (a log upload service's client):
 * the local store of log groups waiting for upload, kept in memory (RECORDS) in this stand-in.
 */
package com.aliyun.sls.android.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SLSDatabaseManager {

    private static final SLSDatabaseManager INSTANCE = new SLSDatabaseManager();

    /** Every record inserted, oldest first. */
    public static final List<LogEntity> RECORDS = new CopyOnWriteArrayList<>();

    public static SLSDatabaseManager getInstance() {
        return INSTANCE;
    }

    public void insertRecordIntoDB(LogEntity entity) {
        RECORDS.add(entity);
    }
}
