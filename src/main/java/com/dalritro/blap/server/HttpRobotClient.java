package com.dalritro.blap.server;

public class HttpRobotClient {
}
