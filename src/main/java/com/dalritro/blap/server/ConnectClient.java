/*
 * Contract for a provisioning run: connectRobot starts it and reports through callBlack, and
 * interrupt stops it.
 */
package com.dalritro.blap.server;

import com.dalritro.blap.server.bean.ConnectCallBlack;
import com.dalritro.blap.server.bean.ConnectInfo;

/**
 * 给机器配网
 */
public interface ConnectClient {

    void connectRobot(ConnectInfo connectInfo, ConnectCallBlack callBlack);

    void interrupt();
}
