/*
 * Single-method callback that hands its implementer an int and a ConnectResult together.
 */
package com.dalritro.blap.server.bean;

/**
 * 接收配网结果的回调
 */

public interface ConnectCallBlack {
    void revcice(int t, ConnectResult connectResult);
}
