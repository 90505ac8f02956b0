/*
 * One message on the RxBus: a string key and an untyped payload, both fixed when it is built.
 * Because the payload is an Object, a reader must cast it to the type that goes with the key.
 */
package com.dalritro.blap.server.bean;

/**
 * RxBus 上的一条消息
 */
public class RxBusInfo {

    private String key;
    private Object object;

    public String getKey() {
        return key;
    }

    public Object getObject() {
        return object;
    }

    public RxBusInfo(String key, Object object) {
        this.key = key;
        this.object = object;
    }
}
