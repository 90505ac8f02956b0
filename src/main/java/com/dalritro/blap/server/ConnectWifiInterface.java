package com.dalritro.blap.server;

/**
 * 连上目标 Wi-Fi 的标记
 */
public interface ConnectWifiInterface {

    boolean isWifiSuccess();

    void resetWifiSuccess();
}
