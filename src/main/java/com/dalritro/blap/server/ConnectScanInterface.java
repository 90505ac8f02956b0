package com.dalritro.blap.server;

/**
 * 扫描到目标 Wi-Fi 的标记
 */
public interface ConnectScanInterface {

    boolean isScanSuccess();

    void resetScanSuccess();
}
