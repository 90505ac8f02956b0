package com.dalritro.blap.tool.p2pcamera;

/**
 * One camera found by a LAN search (Camera.SearchLAN): its UID and IP address.
 */
public class IOTSearchResult {

    public String uid;
    public String ip;

    public IOTSearchResult(String uid, String ip) {
        this.uid = uid;
        this.ip = ip;
    }
}
