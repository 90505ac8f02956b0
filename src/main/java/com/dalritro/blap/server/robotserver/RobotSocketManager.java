package com.dalritro.blap.server.robotserver;

public class RobotSocketManager {
}
