package com.dalritro.blap.server;

public interface ConnectWifiInterface {
}
