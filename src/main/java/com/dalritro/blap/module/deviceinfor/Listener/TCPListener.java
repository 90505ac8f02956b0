/*
 * Defines the callbacks for a TCP link, one each for received bytes, sent bytes, and the
 * deprecated error and state hooks. It also holds int event-kind constants and negative failure
 * codes.
 */
package com.dalritro.blap.module.deviceinfor.Listener;

public interface TCPListener {
    int REFLEX_ON_RECEIVE = 49;
    int REFLEX_ON_SEND = 50;
    int REFLEX_ON_ERROR = 51;
    int REFLEX_ON_STATE = 48;
    int SEND_FAILED = -404;
    int RECEIVE_FAILED = -402;
    int LOST_CONNECT = -500;

    void onReceive(byte[] bytesReceived, int i);

    void onSend(byte[] bytesSended);

    @Deprecated
    void onError(int errCode, String errMessage);

    @Deprecated
    void onState(String state);
}
