package com.dalritro.blap.server.robotserver;

public interface RobotStateInterface {
}
