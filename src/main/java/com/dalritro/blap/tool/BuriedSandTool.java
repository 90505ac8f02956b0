/*
 * Collects provisioning analytics events in memory and uploads them as one batch. The add methods
 * tag an EventData with the hotspot name or the device model and append it to a shared list.
 * sumbitStatisticsInfo serializes the list to JSON with Gson, empties it and posts the JSON
 * through ConnectApi. The list is guarded by the instance lock, so events can be added from any
 * thread.
 */
package com.dalritro.blap.tool;

import android.annotation.SuppressLint;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.module.deviceinfor.api.ConnectApi;
import com.dalritro.blap.module.deviceinfor.bean.EventData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 配网过程的埋点：收集事件，配网结束时一次提交
 */
public class BuriedSandTool {

    private static final BuriedSandTool INSTANCE = new BuriedSandTool();

    private final List<EventData> eventList = new ArrayList<>();

    public static BuriedSandTool getInstance() {
        return INSTANCE;
    }

    public synchronized void addEventData(EventData eventData) {
        eventList.add(eventData);
    }

    /**
     * 与机器热点相关的事件，linkSign 为热点名称
     */
    public void addWifiList(String apSsid, EventData eventData) {
        // Sets the field on the event the caller passes in before queuing it, so the caller's
        // object is changed too.
        eventData.setLinkSign(apSsid);
        addEventData(eventData);
    }

    /**
     * 向机器发送 Wi-Fi 信息相关的事件，robotDeviceType 为机器型号
     */
    public void addSendWifiInfo(String robotModel, EventData eventData) {
        eventData.setRobotDeviceType(robotModel);
        addEventData(eventData);
    }

    /**
     * 提交收集的事件，提交后清空
     */
    @SuppressLint("CheckResult")
    public void sumbitStatisticsInfo() {
        String content;
        // Nothing is uploaded when no event has been collected.
        synchronized (this) {
            if (eventList.isEmpty()) {
                return;
            }
            content = new Gson().toJson(eventList);
            // The list is cleared inside the lock right after it is serialized. Events added
            // during the upload go into the next batch, and none is sent twice. If the upload
            // fails, this batch is not kept.
            eventList.clear();
        }
        // The upload is started outside the lock, and a successful result is ignored.
        ConnectApi.getInstans().sumbitStatisticsInfo(content).subscribe(new Consumer<HttpResult<String>>() {
            @Override
            public void accept(HttpResult<String> result) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed upload is only printed and never retried.
                throwable.printStackTrace();
            }
        });
    }
}
