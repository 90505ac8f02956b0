package com.dalritro.blap.server;

public interface ConnectClient {
}
